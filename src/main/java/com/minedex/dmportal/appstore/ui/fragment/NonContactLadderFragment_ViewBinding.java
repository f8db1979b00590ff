/*
 * Binds the fragment's view fields to the views of an inflated layout, and later releases them.
 * The constructor looks up each resource id under source, casts the view to the field's type and
 * stores it on the target. unbind nulls the same fields and drops the target. The two methods must
 * stay paired: a field added to one needs its matching line in the other, and unbind may run only
 * once per binding.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.RCLinearLayout;
import com.smec.intelligent.ele.take.R;

public class NonContactLadderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private NonContactLadderFragment target;

  /**
   * source is the root view to search. Every lookup runs before the constructor returns, so the
   * fields are usable as soon as the binding object exists.
   */
  public NonContactLadderFragment_ViewBinding(NonContactLadderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view has the wrong class. The quoted string names the field in that error message.
    target.lightImage = Utils.findRequiredViewAsType(source, R.id.light_fun, "field 'lightImage'", ImageView.class);
    target.rcLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'rcLinearLayout'", RCLinearLayout.class);
    target.mengbanLanya = Utils.findRequiredViewAsType(source, R.id.mengban_lanya, "field 'mengbanLanya'", LinearLayout.class);
    target.mengBanTip = Utils.findRequiredViewAsType(source, R.id.mengban_tip, "field 'mengBanTip'", TextView.class);
    target.tv_wangluo = Utils.findRequiredViewAsType(source, R.id.tv_wangluo, "field 'tv_wangluo'", TextView.class);
    target.text_card_unit = Utils.findRequiredViewAsType(source, R.id.text_card_unit, "field 'text_card_unit'", TextView.class);
    target.tv_dengji = Utils.findRequiredViewAsType(source, R.id.tv_dengji, "field 'tv_dengji'", TextView.class);
    target.img_dengji = Utils.findRequiredViewAsType(source, R.id.img_dengji, "field 'img_dengji'", ImageView.class);
    target.ll_dengjilouceng = Utils.findRequiredViewAsType(source, R.id.ll_dengjilouceng, "field 'll_dengjilouceng'", LinearLayout.class);
    target.rv_louceng = Utils.findRequiredViewAsType(source, R.id.rv_louceng, "field 'rv_louceng'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mjUp = Utils.findRequiredViewAsType(source, R.id.mj_up, "field 'mjUp'", ImageView.class);
    target.img_noNetwork = Utils.findRequiredViewAsType(source, R.id.img_noNetwork, "field 'img_noNetwork'", ImageView.class);
    target.mjDown = Utils.findRequiredViewAsType(source, R.id.mj_down, "field 'mjDown'", ImageView.class);
    target.ll_saomiao = Utils.findRequiredViewAsType(source, R.id.ll_saomiao, "field 'll_saomiao'", LinearLayout.class);
    target.ll_wangluo = Utils.findRequiredViewAsType(source, R.id.ll_wangluo, "field 'll_wangluo'", LinearLayout.class);
    target.img_settings = Utils.findRequiredViewAsType(source, R.id.img_settings, "field 'img_settings'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'relativeLayout'", RelativeLayout.class);
    target.llJx = Utils.findRequiredViewAsType(source, R.id.ll_jx, "field 'llJx'", LinearLayout.class);
    target.tvSaomiao = Utils.findRequiredViewAsType(source, R.id.tv_saomiao, "field 'tvSaomiao'", TextView.class);
    target.l = Utils.findRequiredViewAsType(source, R.id.l, "field 'l'", LinearLayout.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", LinearLayout.class);
  }

  /**
   * Clears every view reference set in the constructor, so the fragment no longer holds views once
   * they are destroyed.
   */
  @Override
  public void unbind() {
    NonContactLadderFragment target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields are nulled, so any later call fails the check
    // above.
    this.target = null;

    target.lightImage = null;
    target.rcLinearLayout = null;
    target.mengbanLanya = null;
    target.mengBanTip = null;
    target.tv_wangluo = null;
    target.text_card_unit = null;
    target.tv_dengji = null;
    target.img_dengji = null;
    target.ll_dengjilouceng = null;
    target.rv_louceng = null;
    target.ll = null;
    target.mjUp = null;
    target.img_noNetwork = null;
    target.mjDown = null;
    target.ll_saomiao = null;
    target.ll_wangluo = null;
    target.img_settings = null;
    target.relativeLayout = null;
    target.llJx = null;
    target.tvSaomiao = null;
    target.l = null;
    target.l1 = null;
  }
}
