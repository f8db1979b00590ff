/*
 * Connects RegisterActivity's @BindView fields to views inside a source view and clears them
 * again. The constructor resolves each id with ButterKnife's required lookups, which throw, naming
 * the field, when the id is absent or the view has the wrong type. unbind nulls the same seven
 * fields and works only once.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_reg, "field 'titleBar'", CustomTitleBar.class);
    target.v_name = Utils.findRequiredView(source, R.id.name_att_reg, "field 'v_name'");
    target.v_tel = Utils.findRequiredView(source, R.id.phone_att_reg, "field 'v_tel'");
    target.v_pwd = Utils.findRequiredView(source, R.id.pwd_att_reg, "field 'v_pwd'");
    target.v_pwd2 = Utils.findRequiredView(source, R.id.pwd2_att_reg, "field 'v_pwd2'");
    target.v_code = Utils.findRequiredView(source, R.id.code_att_reg, "field 'v_code'");
    target.mainview = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'mainview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.v_name = null;
    target.v_tel = null;
    target.v_pwd = null;
    target.v_pwd2 = null;
    target.v_code = null;
    target.mainview = null;
  }
}
