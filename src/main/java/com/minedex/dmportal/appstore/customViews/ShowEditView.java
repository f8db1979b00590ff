/*
 * An image view that draws a dark border of a fixed width around its content unless marked as
 * over, and hands back its current picture with that border cut away. Drawing and cropping use the
 * same stroke width, so the crop removes exactly the band the border covers.
 */
package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.minedex.dmportal.main.ui.MainActivity;

public class ShowEditView extends android.support.v7.widget.AppCompatImageView {

    private Paint mOverBorderPaint;
    private boolean isOver = false;
    private int stroke;

    public ShowEditView(Context context) {
        super(context);
        init(context);
    }

    public ShowEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        mOverBorderPaint = new Paint();
        mOverBorderPaint.setColor(Color.parseColor("#B0000000"));

        stroke = 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setOver does not redraw by itself, so a change shows only after the view is next
        // invalidated.
        if (!isOver) {
            drawStroke(canvas);
        }
    }

    private void drawStroke(Canvas canvas) {
        canvas.drawRect(0,0, getRight()-getLeft() ,stroke,mOverBorderPaint);
        canvas.drawRect(0,0, stroke ,getBottom()-getTop(),mOverBorderPaint);
        canvas.drawRect(getRight()-stroke-getLeft(),0, getRight()-getLeft() ,getBottom()-getTop(),mOverBorderPaint);
        canvas.drawRect(0,getBottom()-getTop(), getRight()-getLeft(),getBottom()-stroke-getTop(),mOverBorderPaint);

    }

    public Bitmap getSoureBitmap() {
        setDrawingCacheEnabled(true);
        Bitmap drawableBitmap;
        // The cache is read while it is switched on; without a cache the fallback casts the
        // drawable, so it must then be a BitmapDrawable.
        if (getDrawingCache() != null) {
            drawableBitmap = Bitmap.createBitmap(getDrawingCache());
        } else {
            drawableBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        setDrawingCacheEnabled(false);
        // The crop starts stroke pixels in from the top-left and is two strokes smaller than
        // picWidth and picHeight; with stroke 6 and a width of 200 it takes 188 pixels from x 6.
        return Bitmap.createBitmap(drawableBitmap, stroke, stroke, MainActivity.picWidth -stroke*2, MainActivity.picHeight -stroke*2);
    }

    public void setOver(boolean over) {
        isOver = over;
    }
}
