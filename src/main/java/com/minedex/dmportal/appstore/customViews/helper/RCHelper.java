package com.minedex.dmportal.appstore.customViews.helper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.smec.intelligent.ele.take.R;

/**
 * Clipping shared by RCImageView and RCLinearLayout: a rounded rectangle the size of the view,
 * with an optional stroke around it. The view calls beforeDraw, then super.draw, then afterDraw.
 */
public class RCHelper {
    private final Path mClipPath = new Path();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public RCHelper(Resources res) {
        mRadius = res.getDimension(R.dimen.rc_corner_radius_core);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(res.getDimension(R.dimen.rc_stroke_width_core));
        mStrokePaint.setColor(Color.TRANSPARENT);
    }

    public void onSizeChanged(int w, int h) {
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    /** Clips the canvas; returns the save count for afterDraw. */
    public int beforeDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.clipPath(mClipPath);
        return saved;
    }

    public void afterDraw(Canvas canvas, int saved) {
        canvas.restoreToCount(saved);
        canvas.drawPath(mClipPath, mStrokePaint);
    }

    public void setStrokeColor(int strokeColor) {
        mStrokePaint.setColor(strokeColor);
    }
}
