/*
 * Binds the four views GreenChannelFragment uses to its fields after inflation and clears them on
 * unbind, matching the fragment's @BindView annotations.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.IFrameLayout;
import com.smec.intelligent.ele.take.R;

public class GreenChannelFragment_ViewBinding implements Unbinder {
  private GreenChannelFragment target;

  public GreenChannelFragment_ViewBinding(GreenChannelFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The container id comes from the support design library's resources rather than the app's
    // own, yet it must still resolve to an IFrameLayout in the inflated layout or binding throws.
    target.iFrameLayout = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'iFrameLayout'", IFrameLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.no_card_layout, "field 'linearLayout'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    GreenChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any repeat call throw above.
    this.target = null;

    target.mViewPager = null;
    target.iFrameLayout = null;
    target.linearLayout = null;
    target.tv_tips = null;
  }
}
