package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around the card pager. The pager is narrower than the frame so the neighbouring cards
 * show at the sides; touches on those sides are handed to the pager so they swipe it too.
 */
public class IFrameLayout extends FrameLayout {
    private ViewPager mViewPager;

    public IFrameLayout(Context context) {
        super(context);
    }

    public IFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewPager != null) {
            return mViewPager.dispatchTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
