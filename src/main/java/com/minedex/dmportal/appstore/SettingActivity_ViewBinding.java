/*
 * Connects SettingActivity's four view fields to the views in its layout. The constructor looks up
 * each view by id with a type check, and unbind sets the fields back to null. Unbinding drops the
 * activity reference, and a second call throws IllegalStateException.
 */
package com.minedex.dmportal.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the field in its message, if its id is missing from source
    // or the view has a different class.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.setting_custom_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.cardNameEdit = Utils.findRequiredViewAsType(source, R.id.card_name_edit, "field 'cardNameEdit'", EditText.class);
    target.cardIconLayout = Utils.findRequiredViewAsType(source, R.id.card_icon_layout, "field 'cardIconLayout'", LinearLayout.class);
    target.authorityListView = Utils.findRequiredViewAsType(source, R.id.authority_view, "field 'authorityListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.cardNameEdit = null;
    target.cardIconLayout = null;
    target.authorityListView = null;
  }
}
