/*
 * Binds each view field of the card page holder to its view in an inflated page layout, and clears
 * those fields again. The constructor looks up every field by resource id as a required view of
 * the expected type. unbind then nulls the same fields and drops the target, and it works only
 * once per binding object.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.RCLinearLayout;
import com.smec.intelligent.ele.take.R;

public class MyPagerNetAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks a binding that has already been cleared.
   */
  private MyPagerNetAdapter.ViewHolder target;

  @UiThread
  public MyPagerNetAdapter$ViewHolder_ViewBinding(MyPagerNetAdapter.ViewHolder target, View source) {
    // The target is stored before the lookups so that unbind can later find the holder whose
    // fields it must null.
    this.target = target;

    // Each lookup throws if the id is absent from the source view or names a view of another type.
    // The quoted field name only appears in that error message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_item_layout, "field 'linearLayout'", LinearLayout.class);
    target.IClayout = Utils.findRequiredViewAsType(source, R.id.IC_card_layout, "field 'IClayout'", LinearLayout.class);
    target.QRlayout = Utils.findRequiredViewAsType(source, R.id.QR_card_layout, "field 'QRlayout'", LinearLayout.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'picLayout'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_bg_card, "field 'imageView'", ImageView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_card_layout, "field 'bgLayout'", LinearLayout.class);
    target.settingsImg = Utils.findRequiredViewAsType(source, R.id.img_settings, "field 'settingsImg'", ImageView.class);
    target.twoCodeImg = Utils.findRequiredViewAsType(source, R.id.img_two_code, "field 'twoCodeImg'", ImageView.class);
    target.blueCardImg = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'blueCardImg'", ImageView.class);
    target.cardUnitText = Utils.findRequiredViewAsType(source, R.id.text_card_unit, "field 'cardUnitText'", TextView.class);
    target.ableFlowText = Utils.findRequiredViewAsType(source, R.id.text_able_flow, "field 'ableFlowText'", TextView.class);
    target.ableDateText = Utils.findRequiredViewAsType(source, R.id.text_able_date, "field 'ableDateText'", TextView.class);
    target.twoCodeText = Utils.findRequiredViewAsType(source, R.id.text_two_code, "field 'twoCodeText'", TextView.class);
    target.blueICText = Utils.findRequiredViewAsType(source, R.id.text_blue_ic, "field 'blueICText'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.butonParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'butonParentLayout'", LinearLayout.class);
    target.QRParentLayout = Utils.findRequiredViewAsType(source, R.id.qr_parent_layout, "field 'QRParentLayout'", LinearLayout.class);
    target.callTipText = Utils.findRequiredViewAsType(source, R.id.call_flow_tip, "field 'callTipText'", TextView.class);
    target.lightImage = Utils.findRequiredViewAsType(source, R.id.light_fun, "field 'lightImage'", ImageView.class);
    // The item layout is looked up as the custom RCLinearLayout type, so the layout must declare
    // that class for this id.
    target.rcLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'rcLinearLayout'", RCLinearLayout.class);
    target.tempImg = Utils.findRequiredViewAsType(source, R.id.temp_img, "field 'tempImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyPagerNetAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later call hits the check above even if
    // nulling a field fails.
    this.target = null;

    // Nulling every field lets the holder outlive its view tree without keeping those views
    // reachable.
    target.linearLayout = null;
    target.IClayout = null;
    target.QRlayout = null;
    target.picLayout = null;
    target.imageView = null;
    target.bgLayout = null;
    target.settingsImg = null;
    target.twoCodeImg = null;
    target.blueCardImg = null;
    target.cardUnitText = null;
    target.ableFlowText = null;
    target.ableDateText = null;
    target.twoCodeText = null;
    target.blueICText = null;
    target.buttonLayout = null;
    target.butonParentLayout = null;
    target.QRParentLayout = null;
    target.callTipText = null;
    target.lightImage = null;
    target.rcLinearLayout = null;
    target.tempImg = null;
  }
}
