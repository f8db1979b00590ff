/*
 * Binds VipSetCoverPageActivity's title bar and grid fields to the views with ids face_title_bar
 * and face_view, failing if either view is missing or of another type. unbind clears both fields
 * and the held activity, and any later call throws IllegalStateException.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.MyGridView;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class VipSetCoverPageActivity_ViewBinding implements Unbinder {
  private VipSetCoverPageActivity target;

  public VipSetCoverPageActivity_ViewBinding(VipSetCoverPageActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.face_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.face_view, "field 'myGridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    VipSetCoverPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.myGridView = null;
  }
}
