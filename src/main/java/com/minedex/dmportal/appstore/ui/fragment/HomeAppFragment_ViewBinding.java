/*
 * Binds the fragment's three view fields by looking up each required view id in the inflated
 * layout, failing if a view is missing or has the wrong type. unbind clears the same fields and
 * the stored target.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.IFrameLayout;
import com.smec.intelligent.ele.take.R;

public class HomeAppFragment_ViewBinding implements Unbinder {
    private HomeAppFragment target;

    public HomeAppFragment_ViewBinding(HomeAppFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.iFrameLayout = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'iFrameLayout'", IFrameLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.no_card_layout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeAppFragment target = this.target;
        // A second unbind call throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.iFrameLayout = null;
        target.linearLayout = null;
    }
}
