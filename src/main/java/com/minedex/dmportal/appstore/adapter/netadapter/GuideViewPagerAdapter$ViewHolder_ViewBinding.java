/*
 * Wires the five views of a guide page's view holder to their layout ids, then releases them
 * again. The constructor fills each holder field from the inflated page view, and unbind clears
 * them. unbind must come after construction and may run only once.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class GuideViewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideViewPagerAdapter.ViewHolder target;

  @UiThread
  public GuideViewPagerAdapter$ViewHolder_ViewBinding(GuideViewPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the page view or the view is of another
    // type; the quoted text names the field in that error.
    target.tv_sp_text = Utils.findRequiredViewAsType(source, R.id.splsh_text, "field 'tv_sp_text'", TextView.class);
    target.lg_tiem = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'lg_tiem'", FrameLayout.class);
    target.tv_sp_des = Utils.findRequiredViewAsType(source, R.id.splsh_des, "field 'tv_sp_des'", TextView.class);
    target.img_sp = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'img_sp'", ImageView.class);
    target.img_dot = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'img_dot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideViewPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sp_text = null;
    target.lg_tiem = null;
    target.tv_sp_des = null;
    target.img_sp = null;
    target.img_dot = null;
  }
}
