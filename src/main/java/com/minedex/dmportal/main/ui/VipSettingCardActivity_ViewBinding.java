/*
 * Connects the activity's view fields to views in its layout and later releases them. The
 * constructor looks up each id under the given root view and casts the view to the field's type.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, and names the field
 * in the message. unbind drops the stored target first and then sets every view field to null.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class VipSettingCardActivity_ViewBinding implements Unbinder {
  private VipSettingCardActivity target;

  public VipSettingCardActivity_ViewBinding(VipSettingCardActivity target, View source) {
    this.target = target;

    // The quoted field description appears only in the error message when this lookup fails.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.setting_custom_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.cardNameEdit = Utils.findRequiredViewAsType(source, R.id.card_name_edit, "field 'cardNameEdit'", EditText.class);
    target.cardIconLayout = Utils.findRequiredViewAsType(source, R.id.card_icon_layout, "field 'cardIconLayout'", LinearLayout.class);
    target.waitingTime = Utils.findRequiredViewAsType(source, R.id.waitingTime, "field 'waitingTime'", LinearLayout.class);
    target.commonFloorSettings = Utils.findRequiredViewAsType(source, R.id.commonFloorSettings, "field 'commonFloorSettings'", LinearLayout.class);
    target.commonDepartureLayer = Utils.findRequiredViewAsType(source, R.id.commonDepartureLayer, "field 'commonDepartureLayer'", LinearLayout.class);
    target.commonArrivalLayer = Utils.findRequiredViewAsType(source, R.id.commonArrivalLayer, "field 'commonArrivalLayer'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.departureFloor = Utils.findRequiredViewAsType(source, R.id.departureFloor, "field 'departureFloor'", TextView.class);
    target.arrivalLayer = Utils.findRequiredViewAsType(source, R.id.arrivalLayer, "field 'arrivalLayer'", TextView.class);
  }

  @Override
  public void unbind() {
    VipSettingCardActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it
    // before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.cardNameEdit = null;
    target.cardIconLayout = null;
    target.waitingTime = null;
    target.commonFloorSettings = null;
    target.commonDepartureLayer = null;
    target.commonArrivalLayer = null;
    target.tv_time = null;
    target.departureFloor = null;
    target.arrivalLayer = null;
  }
}
