// Stand-in for AndroidPicker's wheelpicker.OptionPicker (JitPack, not on Maven Central): a dialog with
// one WheelView (the stand-in above) and cancel/confirm buttons; confirm hands the selected position
// and item to the listener. An empty title shows no title bar.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public class OptionPicker extends AlertDialog {

    private final WheelView mWheel;
    private OnOptionPickedListener mListener;

    public OptionPicker(Activity activity) {
        super(activity);
        mWheel = new WheelView(activity);
        FrameLayout body = new FrameLayout(activity);
        body.addView(mWheel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(body);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            int position = mWheel.getValue();
            if (mListener != null && position < mWheel.getData().size()) {
                mListener.onOptionPicked(position, mWheel.getItem(position));
            }
        });
    }

    /** Width of the wheel in dp. */
    public void setBodyWidth(int widthDp) {
        mWheel.getLayoutParams().width = (int) (widthDp * getContext().getResources().getDisplayMetrics().density);
    }

    public void setData(List<?> data) {
        mWheel.setData(data);
    }

    public void setDefaultPosition(int position) {
        mWheel.setDefaultPosition(position);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
    }
}
