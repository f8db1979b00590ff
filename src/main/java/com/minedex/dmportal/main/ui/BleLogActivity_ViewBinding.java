/*
 * Finds the log list view, clear icon and title bar of a BleLogActivity inside a given root view
 * and stores them in the activity's fields. unbind later sets those fields back to null.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class BleLogActivity_ViewBinding implements Unbinder {
  private BleLogActivity target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails if the id is missing or the view has
   * another type, so the layout must contain all three views.
   */
  public BleLogActivity_ViewBinding(BleLogActivity target, View source) {
    this.target = target;

    target.showLogListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'showLogListView'", ListView.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'clearIcon'", ImageView.class);
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitlebar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    BleLogActivity target = this.target;
    // Binding can be cleared once only: the target reference is nulled below, so a second unbind
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showLogListView = null;
    target.clearIcon = null;
    target.customTitleBar = null;
  }
}
