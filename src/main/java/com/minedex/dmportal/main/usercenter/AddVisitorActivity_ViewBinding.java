/*
 * Looks up the add-member screen's title bar, phone, name and remark inputs, type and authority
 * rows, permission list container and word-count text by id in the given root view. It stores each
 * one in the matching activity field. The rows are bound as plain views because the activity only
 * looks up children inside them. Unbind nulls all of them and fails if called twice.
 */
package com.minedex.dmportal.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class AddVisitorActivity_ViewBinding implements Unbinder {
  private AddVisitorActivity target;

  public AddVisitorActivity_ViewBinding(AddVisitorActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_addv, "field 'titleBar'", CustomTitleBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.phone_et_att_addv, "field 'et_phone'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.name_et_att_addv, "field 'et_name'", EditText.class);
    // findRequiredView gives an untyped view and fails when the layout has no view with that id.
    target.v_type = Utils.findRequiredView(source, R.id.type_view_att_addv, "field 'v_type'");
    target.v_auth = Utils.findRequiredView(source, R.id.authority_view_att_addv, "field 'v_auth'");
    target.layout_auth = Utils.findRequiredViewAsType(source, R.id.authoritys_att_addv, "field 'layout_auth'", LinearLayout.class);
    target.et_backup = Utils.findRequiredViewAsType(source, R.id.backup_et_att_addv, "field 'et_backup'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count_word_att_addv, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    AddVisitorActivity target = this.target;
    // Nulling target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_phone = null;
    target.et_name = null;
    target.v_type = null;
    target.v_auth = null;
    target.layout_auth = null;
    target.et_backup = null;
    target.count = null;
  }
}
