/*
 * Replaces the animation length of a Scroller. The four-argument startScroll always uses
 * mDuration, while the five-argument one uses it only when auto mode is on and otherwise keeps the
 * caller's duration.
 */
package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 通过修改Scroller的duration产生滚动速度效果
 */

public class FixedSpeedScroller extends Scroller {

    /**
     * Default is 1500 milliseconds, as Scroller durations are in milliseconds.
     */
    private int mDuration = 1500;
    private boolean isAuto = false;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    @Override
    public void startScroll (int startX, int startY, int dx, int dy, int duration) {
        // While auto-scrolling, use the fixed duration instead of the received one
        super.startScroll (startX, startY, dx, dy, isAuto ? this.mDuration : duration);
    }

    @Override
    public void startScroll (int startX, int startY, int dx, int dy) {
        // Ignores isAuto: this form always runs for mDuration, calling Scroller's own
        // five-argument method directly rather than the override above.
        super.startScroll (startX, startY, dx, dy, this.mDuration);
    }

    public void setmDuration(int time) {
        this.mDuration = time;
    }

    /**
     * Decides which duration the five-argument startScroll uses; call it before the scroll starts,
     * because the length is fixed when the scroll begins.
     */
    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }
}
