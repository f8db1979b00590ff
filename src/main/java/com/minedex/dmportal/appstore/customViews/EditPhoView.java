/*
 * Image view for choosing a crop: a fixed-size rectangle sits centred in the view, and the user
 * moves the picture under it with one finger or scales it with two, both by changing the image
 * matrix. The crop size is read from MainActivity.picWidth and picHeight whenever init runs.
 * onMeasure sets the view bounds and re-centres the rectangle. onDraw draws the frame and the
 * surrounding shade, and on its first pass shifts the image to the rectangle's corner.
 * getCroppedImage snapshots the rendered view, cuts out the rectangle and then locks touch until
 * initState resets the view.
 */
package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.main.ui.MainActivity;
import com.smec.intelligent.ele.take.R;

public class EditPhoView extends AppCompatImageView {
    //绘制中心区域以外部分的矩形画笔
    private Paint mBackgroundPaint;
    //绘制矩形边框的画笔
    private Paint mBorderPaint;
    //裁剪区域的宽度和高度
    private int rectCropHeight;
    private int rectCropWith;
    //裁剪区域的坐标
    private int rectCropSX;
    private int rectCropSY;

    // 图片边界
    private int imageLeft, imageTop, imageRight, imageBottom;


    /**
     * 0 means idle, 1 means a single-finger drag is under way, and 2 means a pinch has happened;
     * one-finger moves pan only at 1.
     */
    private int flag = 0; //移动操作和缩放标示
    private Matrix matrix;
    private float startX;
    private float startY;

    private float oldDis;
    private float newDis;
    private PointF pointMid;

    private Rect rectCrop;
    /**
     * isStart makes the next onDraw apply the initial centring shift, and isOver, once
     * getCroppedImage sets it, stops onTouchEvent from moving the image.
     */
    private boolean isStart = true;
    private boolean isOver = false;

    public EditPhoView(Context context) {
        super(context);
        init(context);
    }

    public EditPhoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditPhoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
        mBorderPaint.setColor(Color.parseColor(getContext().getString(R.string.edit_border)));
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor(getContext().getString(R.string.edit_back)));

        // The crop size is copied from static fields only here, so later changes to them take
        // effect only after the next initState.
        rectCropWith = MainActivity.picWidth;
        rectCropHeight = MainActivity.picHeight;
        // A fresh Matrix drops every earlier pan and zoom, which is how initState puts the image
        // back to its start.
        matrix = new Matrix();
        rectCrop = new Rect();
    }


    public void initState(Context context){
        flag = 0;
        isStart = true;
        isOver = false;
        // Calling init again also rebuilds the background paint, undoing the white colour set by
        // getCroppedImage, and re-reads the crop size before initCrXY re-centres it.
        init(context);
        initCrXY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        imageLeft = 0;
        imageTop = 0;
        // The image bounds are simply the measured view size, with the origin at 0,0.
        imageRight = getMeasuredWidth();
        imageBottom = getMeasuredHeight();
        initCrXY();
    }

    private void initCrXY() {
        // Integer centring: in a 1080-pixel-wide view with a 600-pixel crop, the left edge is
        // (1080 - 600) / 2 = 240.
        rectCropSX = (imageRight - rectCropWith) / 2;
        rectCropSY = (imageBottom - rectCropHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBorder(canvas);
        drawBackground(canvas, rectCrop);
        if (isStart){
            isStart = false;
            // The float offsets equal rectCropSX and rectCropSY before rounding, so the image's
            // top-left corner lands on the crop rectangle's corner; preTranslate puts this shift
            // before any scale or pan already in the matrix.
            matrix.preTranslate((imageRight - rectCropWith) / 2.0f, (imageBottom - rectCropHeight) / 2.0f);
            setImageMatrix(matrix);
        }
    }


    private void drawBorder(Canvas canvas) {
        // rectCrop is rebuilt on every draw from the current offsets, and drawBackground then uses
        // the same rectangle.
        rectCrop.left = rectCropSX;
        rectCrop.right = rectCropSX + rectCropWith;
        rectCrop.top = rectCropSY;
        rectCrop.bottom = rectCropSY + rectCropHeight;
        canvas.drawRect(rectCrop, mBorderPaint);
    }

    private void drawBackground(Canvas canvas, Rect rectCrop) {
        float left, top, right, bottom;
        left = imageLeft;
        top = imageTop;
        right = imageRight;
        bottom = imageBottom;
        // Four rectangles shade the area outside the crop, each running from a crop edge out to
        // the matching view edge: above, below, to the left and to the right.
        canvas.drawRect(rectCrop.left, rectCrop.top, rectCrop.right, top, mBackgroundPaint);
        canvas.drawRect(rectCrop.left, bottom, rectCrop.right, rectCrop.bottom, mBackgroundPaint);
        canvas.drawRect(rectCrop.left, top, left, bottom, mBackgroundPaint);
        canvas.drawRect(right, top, rectCrop.right, bottom, mBackgroundPaint);
    }


    public Bitmap getCroppedImage() {
        // The snapshot is taken first, while the view still shows the current frame, and the
        // offsets are saved before they are reset to 0.
        Bitmap bitmap = getSoureBitmap();
        int sx = rectCropSX;
        int sy = rectCropSY;
        rectCropSX = 0;
        rectCropSY = 0;
        mBackgroundPaint.setColor(Color.WHITE);
        invalidate();
        // Blocks further gestures, and makes the next onDraw apply the centring shift again to the
        // existing matrix.
        isOver = true;
        isStart = true;
        // Bitmap.createBitmap throws if the rectangle falls outside the snapshot, for example when
        // the crop is larger than the view and sx or sy is negative.
        return Bitmap.createBitmap(bitmap, sx, sy, rectCropWith, rectCropHeight);
    }

    private Bitmap getSoureBitmap() {
        // The drawing cache is turned on only long enough to copy what the view currently renders,
        // including the frame and shade from onDraw.
        setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return bitmap;
    }




    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(!isOver){
            // Only one or two fingers are handled, and true is always returned so the view keeps
            // getting the gesture.
            int pointerCount = event.getPointerCount(); //多点缩放判断
            if (pointerCount == 1) {
                onOneAction(event);
            } else if (pointerCount == 2) {
                onTwoAction(event);
            }
        }
        return true;
    }

    private void onOneAction(MotionEvent event){
        // The action is read unmasked, which works here because with one pointer only DOWN, MOVE
        // and UP arrive.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // After DOWN flag becomes 1, so MOVE pans. If a pinch set it to 2, the remaining
                // finger cannot pan until UP resets it to 0.
                flag++;
                break;
            case MotionEvent.ACTION_UP:
                flag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if(flag==1){
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - startX;
                    float dy = y - startY;
                    // Moves are applied as deltas from the last point, and the last point is then
                    // updated, so the translations add up to the total drag.
                    matrix.postTranslate(dx, dy);
                    startX = x;
                    startY = y;
                    setImageMatrix(matrix);
                }
                break;
            default:
                break;
        }
    }

    private void onTwoAction(MotionEvent event){
        switch (event.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_POINTER_DOWN:
                // The distance and the midpoint are fixed when the second finger lands; scaling
                // pivots around that midpoint for the whole pinch.
                oldDis = getDisByXY(event);
                pointMid = getMidPointByEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                flag = 2;
                newDis = getDisByXY(event);
                // The ratio is taken per move and oldDis is updated, so the steps multiply: going
                // from 200 to 220 pixels apart scales by 1.1, and then to 242 scales by another
                // 1.1.
                float scale = newDis / oldDis;
                matrix.postScale(scale, scale, pointMid.x, pointMid.y);
                setImageMatrix(matrix);
                oldDis = newDis;
                break;
            default:
                break;
        }
    }

    private PointF getMidPointByEvent(MotionEvent event){
        PointF point = new PointF();
        // Averages the coordinates of pointers 0 and 1 to get the pinch centre.
        point.x = (event.getX()+event.getX(1))/2;
        point.y = (event.getY()+event.getY(1))/2;
        return point;
    }

    private float getDisByXY(MotionEvent event){
        float dx = event.getX () - event.getX (1);
        float dy = event.getY () - event.getY (1);
        // Straight-line distance between pointers 0 and 1; for example dx 120 and dy 160 give 200.
        return (float)Math.sqrt (dx * dx + dy * dy);
    }

    public int getRectCropWith() {
        return rectCropWith;
    }

    public int getRectCropHeight() {
        return rectCropHeight;
    }
}
