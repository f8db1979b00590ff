package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.minedex.dmportal.appstore.customViews.helper.RCAttrs;
import com.minedex.dmportal.appstore.customViews.helper.RCHelper;

/**
 * LinearLayout with rounded corners: its background and children are clipped to a rounded
 * rectangle, with an optional stroke around it.
 */
public class RCLinearLayout extends LinearLayout implements RCAttrs {
    private final RCHelper mHelper;

    public RCLinearLayout(Context context) {
        this(context, null);
    }

    public RCLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RCHelper(getResources());
        // draw() must run even without a background, so the clip also covers the children.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        int saved = mHelper.beforeDraw(canvas);
        super.draw(canvas);
        mHelper.afterDraw(canvas, saved);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        mHelper.setStrokeColor(strokeColor);
        invalidate();
    }
}
