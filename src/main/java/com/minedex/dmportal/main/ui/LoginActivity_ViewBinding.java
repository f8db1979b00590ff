/*
 * Binds LoginActivity's view fields to views in its layout by resource id, then clears them again.
 * The constructor looks up each id under the source view and casts it to the field's type; the
 * lookup throws, naming the quoted field, when an id is missing or the view has another type, so
 * layout ids and field types must stay in step. unbind may run once: it drops the activity
 * reference and nulls each of the nine bound fields, and a second call throws
 * IllegalStateException.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.main.view.EditDeleteText;
import com.minedex.dmportal.main.view.EditSendText;
import com.smec.intelligent.ele.take.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.inputTel = Utils.findRequiredViewAsType(source, R.id.tel_edit_att_login, "field 'inputTel'", EditDeleteText.class);
    target.inputPwd = Utils.findRequiredViewAsType(source, R.id.pwd_edit_att_login, "field 'inputPwd'", EditSendText.class);
    target.textReg = Utils.findRequiredViewAsType(source, R.id.text_reg_att_log, "field 'textReg'", TextView.class);
    target.textLogin = Utils.findRequiredViewAsType(source, R.id.text_log_att_log, "field 'textLogin'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.login_btn_att_log, "field 'btn'", Button.class);
    target.yhxy = Utils.findRequiredViewAsType(source, R.id.yhxy, "field 'yhxy'", TextView.class);
    target.yszc = Utils.findRequiredViewAsType(source, R.id.yszc, "field 'yszc'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'main'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputTel = null;
    target.inputPwd = null;
    target.textReg = null;
    target.textLogin = null;
    target.btn = null;
    target.yhxy = null;
    target.yszc = null;
    target.main = null;
    target.checkbox = null;
  }
}
