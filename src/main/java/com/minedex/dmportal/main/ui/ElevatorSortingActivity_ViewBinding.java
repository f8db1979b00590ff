/*
 * Finds the title bar and RecyclerView of an ElevatorSortingActivity in a root view and assigns
 * them to the activity's fields, which viewInit later uses. unbind sets both fields back to null.
 */
package com.minedex.dmportal.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class ElevatorSortingActivity_ViewBinding implements Unbinder {
  private ElevatorSortingActivity target;

  public ElevatorSortingActivity_ViewBinding(ElevatorSortingActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has a different type.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.setting_custom_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ElevatorSortingActivity target = this.target;
    // Clearing works once only; a repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.rv = null;
  }
}
