/*
 * Binds and releases the views of one GreenChannelAdapter.ViewHolder page. The constructor looks
 * up each view in the inflated page by its layout id, checks that it has the expected widget type
 * and stores it in the matching holder field. unbind later clears those same fields so the page's
 * views are no longer held through the holder. The binding works once: after unbind the object
 * cannot be reused.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.minedex.dmportal.appstore.customViews.RCLinearLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.smec.intelligent.ele.take.R;

/**
 * Keeps its target reference as the bound-or-not flag: it is non-null from construction until the
 * first unbind call.
 */
public class GreenChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; unbind checks it to refuse a second
   * call.
   */
  private GreenChannelAdapter.ViewHolder target;

  /**
   * source must be the root of the page layout that holds every id below. findRequiredViewAsType
   * throws when an id is missing or its view has another type, so a layout change that drops or
   * retypes a view fails here, at page creation.
   */
  public GreenChannelAdapter$ViewHolder_ViewBinding(GreenChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field descriptions are used only to name the field in the error message when a
    // lookup fails.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.viewpager_item_layout, "field 'linearLayout'", LinearLayout.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'picLayout'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_bg_card, "field 'imageView'", ImageView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_card_layout, "field 'bgLayout'", LinearLayout.class);
    target.settingsImg = Utils.findRequiredViewAsType(source, R.id.img_settings, "field 'settingsImg'", ImageView.class);
    target.cardUnitText = Utils.findRequiredViewAsType(source, R.id.text_card_unit, "field 'cardUnitText'", TextView.class);
    target.img_zy = Utils.findRequiredViewAsType(source, R.id.img_zy, "field 'img_zy'", ImageView.class);
    target.tv_chufa = Utils.findRequiredViewAsType(source, R.id.tv_chufa, "field 'tv_chufa'", TextView.class);
    target.tv_daoda = Utils.findRequiredViewAsType(source, R.id.tv_daoda, "field 'tv_daoda'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.butonParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'butonParentLayout'", LinearLayout.class);
    target.callTipText = Utils.findRequiredViewAsType(source, R.id.call_flow_tip, "field 'callTipText'", TextView.class);
    target.lightImage = Utils.findRequiredViewAsType(source, R.id.light_fun, "field 'lightImage'", ImageView.class);
    target.rcLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'rcLinearLayout'", RCLinearLayout.class);
    target.tempImg = Utils.findRequiredViewAsType(source, R.id.temp_img, "field 'tempImg'", ImageView.class);
    target.switchFloors = Utils.findRequiredViewAsType(source, R.id.switchFloors, "field 'switchFloors'", ImageView.class);
    // Both floor wheels must exist in the layout; the adapter fills wheel_view with start floors
    // and wheel_view1 with arrival floors.
    target.wheel_view = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheel_view'", WheelView.class);
    target.wheel_view1 = Utils.findRequiredViewAsType(source, R.id.wheel_view1, "field 'wheel_view1'", WheelView.class);
    target.huti = Utils.findRequiredViewAsType(source, R.id.huti, "field 'huti'", Button.class);
    target.ll_huti = Utils.findRequiredViewAsType(source, R.id.ll_huti, "field 'll_huti'", RelativeLayout.class);
    target.quxiao = Utils.findRequiredViewAsType(source, R.id.quxiao, "field 'quxiao'", RelativeLayout.class);
    target.tvLouCeng = Utils.findRequiredViewAsType(source, R.id.tvLouCeng, "field 'tvLouCeng'", TextView.class);
    target.imgLouceng = Utils.findRequiredViewAsType(source, R.id.imgLouceng, "field 'imgLouceng'", ImageView.class);
    target.kaimen = Utils.findRequiredViewAsType(source, R.id.kaimen, "field 'kaimen'", LinearLayout.class);
    target.tv_dangqian = Utils.findRequiredViewAsType(source, R.id.tv_dangqian, "field 'tv_dangqian'", TextView.class);
    target.tv_kaimen_chufa = Utils.findRequiredViewAsType(source, R.id.tv_kaimen_chufa, "field 'tv_kaimen_chufa'", TextView.class);
    target.tv_kaimen_daoda = Utils.findRequiredViewAsType(source, R.id.tv_kaimen_daoda, "field 'tv_kaimen_daoda'", TextView.class);
    target.but_quxiao = Utils.findRequiredViewAsType(source, R.id.but_quxiao, "field 'but_quxiao'", Button.class);
    target.but_kaimen = Utils.findRequiredViewAsType(source, R.id.but_kaimen, "field 'but_kaimen'", Button.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", CountdownView.class);
    target.cn_tv = Utils.findRequiredViewAsType(source, R.id.cn_tv, "field 'cn_tv'", TextView.class);
    target.guanmen = Utils.findRequiredViewAsType(source, R.id.guanmen, "field 'guanmen'", Button.class);
  }

  /**
   * Reads the target into a local, clears the field, then nulls every view field, so a later call
   * hits the null check and throws.
   */
  @Override
  public void unbind() {
    GreenChannelAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding ends here with an exception rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added to the holder must be
    // added to both lists.
    target.linearLayout = null;
    target.picLayout = null;
    target.imageView = null;
    target.bgLayout = null;
    target.settingsImg = null;
    target.cardUnitText = null;
    target.img_zy = null;
    target.tv_chufa = null;
    target.tv_daoda = null;
    target.buttonLayout = null;
    target.butonParentLayout = null;
    target.callTipText = null;
    target.lightImage = null;
    target.rcLinearLayout = null;
    target.tempImg = null;
    target.switchFloors = null;
    target.wheel_view = null;
    target.wheel_view1 = null;
    target.huti = null;
    target.ll_huti = null;
    target.quxiao = null;
    target.tvLouCeng = null;
    target.imgLouceng = null;
    target.kaimen = null;
    target.tv_dangqian = null;
    target.tv_kaimen_chufa = null;
    target.tv_kaimen_daoda = null;
    target.but_quxiao = null;
    target.but_kaimen = null;
    target.countdown = null;
    target.cn_tv = null;
    target.guanmen = null;
  }
}
