/*
 * Two rounded rectangles are painted on the same inset rect: first a transparent fill whose shadow
 * layer produces the blur, then the solid shape on top. The constructor is private, so instances
 * are made only through setShadowDrawable, which also switches the view to a software layer.
 * setBounds recomputes the rect, so the shape follows the view's size.
 */
package com.minedex.dmportal.appstore.customViews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * A rounded rectangle in the shape colour with a soft shadow around it, used as a card's
 * background.
 */
public class ShadowDrawable extends Drawable {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mShapeRadius;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;
    private RectF mRect = new RectF();

    private ShadowDrawable(int shapeColor, int shapeRadius, int shadowColor, int shadowRadius,
            int offsetX, int offsetY) {
        mShapeRadius = shapeRadius;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mShadowPaint.setColor(Color.TRANSPARENT);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        mShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        mBgPaint.setColor(shapeColor);
    }

    /**
     * Sets the shadowed background on the view. The shape is inset by the shadow radius (less the
     * offset) so the shadow fits inside the view.
     */
    public static void setShadowDrawable(View view, int shapeColor, int shapeRadius,
            int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(shapeColor, shapeRadius, shadowColor,
                shadowRadius, offsetX, offsetY);
        // Shadow layers are drawn only in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Shifts the rect against the offset so the displaced shadow still lands inside the
        // bounds. For example, bounds 0,0,200,100 with shadow radius 10 and offset (0, 4) give the
        // rect 10,6,190,86, which leaves 14 px below it for the shadow.
        mRect = new RectF(left + mShadowRadius - mOffsetX, top + mShadowRadius - mOffsetY,
                right - mShadowRadius - mOffsetX, bottom - mShadowRadius - mOffsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow pass comes first so that the solid shape covers the transparent fill drawn
        // with it.
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
        canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter go only to the shadow paint; the shape's own colour is left
        // as set in the constructor.
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mShadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
