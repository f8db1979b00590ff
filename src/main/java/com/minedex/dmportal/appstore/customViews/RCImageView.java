package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.minedex.dmportal.appstore.customViews.helper.RCAttrs;
import com.smec.intelligent.ele.take.R;

/**
 * ImageView with rounded corners: its background and image are clipped to a rounded
 * rectangle, with an optional stroke around it.
 */
public class RCImageView extends ImageView implements RCAttrs {
    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = getResources().getDimension(R.dimen.rc_corner_radius_core);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(getResources().getDimension(R.dimen.rc_stroke_width_core));
        mStrokePaint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int saved = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(saved);
        canvas.drawPath(mClipPath, mStrokePaint);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        mStrokePaint.setColor(strokeColor);
        invalidate();
    }
}
