/*
 * Binds MainActivity's title bar, tab bar, view pager, search icon, two tip texts, tip layout and
 * root layout to views in its layout by resource id. Each lookup casts the view to the field's
 * type and throws, naming the quoted field, when the id is missing or the type differs. unbind may
 * run only once: it clears the activity reference and nulls all eight fields, and a repeated call
 * throws IllegalStateException.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.NoScrollViewPager;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.jpeng.jptabbar.DmTabBar;
import com.smec.intelligent.ele.take.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.mTitlebar, "field 'mTitlebar'", CustomTitleBar.class);
    target.mTabbar = Utils.findRequiredViewAsType(source, R.id.mTabbar, "field 'mTabbar'", DmTabBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.noAuthTextTip = Utils.findRequiredViewAsType(source, R.id.noauth_text_tip, "field 'noAuthTextTip'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    // The mainview id fills the field named linearLayout, the same id LoginActivity binds to main.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTabbar = null;
    target.mViewPager = null;
    target.searchIcon = null;
    target.textTip = null;
    target.noAuthTextTip = null;
    target.tipLayout = null;
    target.linearLayout = null;
  }
}
