/*
 * Looks up the title bar and face grid in the inflated layout and assigns them to
 * SettingFaceActivity's bound fields. A lookup fails with an exception naming the field when a
 * view is absent or of the wrong type.
 */
package com.minedex.dmportal.appstore;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.MyGridView;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class SettingFaceActivity_ViewBinding implements Unbinder {
  private SettingFaceActivity target;

  public SettingFaceActivity_ViewBinding(SettingFaceActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.face_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.face_view, "field 'myGridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    SettingFaceActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.myGridView = null;
  }
}
