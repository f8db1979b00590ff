/*
 * Fills the activity's four row views and title bar by id from the given root view, and clears
 * them again when unbound.
 */
package com.minedex.dmportal.main.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class UserInformationActivity_ViewBinding implements Unbinder {
  private UserInformationActivity target;

  public UserInformationActivity_ViewBinding(UserInformationActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field, when the id is missing from the layout.
    target.main = Utils.findRequiredView(source, R.id.main_att_ui, "field 'main'");
    target.name = Utils.findRequiredView(source, R.id.name_att_ui, "field 'name'");
    target.sex = Utils.findRequiredView(source, R.id.sex_att_ui, "field 'sex'");
    target.addr = Utils.findRequiredView(source, R.id.addr_att_ui, "field 'addr'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_ui, "field 'titleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    UserInformationActivity target = this.target;
    // Unbinding is allowed only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.name = null;
    target.sex = null;
    target.addr = null;
    target.titleBar = null;
  }
}
