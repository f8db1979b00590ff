/*
 * Links WelcomeGuideActivity's vp and img_dot fields to views under a given root and clears them
 * later. The constructor looks up viewpager and dot_img and fails if either is missing or has the
 * wrong type. unbind nulls both fields and may run only once.
 */
package com.minedex.dmportal.appstore.welcomeActivity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class WelcomeGuideActivity_ViewBinding implements Unbinder {
  private WelcomeGuideActivity target;

  public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
    target.img_dot = Utils.findRequiredViewAsType(source, R.id.dot_img, "field 'img_dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeGuideActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.img_dot = null;
  }
}
