// Stand-in for AndroidPicker's wheelview.widget.WheelView (JitPack, not on Maven Central): an
// android.widget.NumberPicker showing a list's items, usable in XML by full class name. The wheel does
// not loop, and NumberPicker reports no pixel offsets, so onWheelScrolled and onWheelLoopFinished are
// never called; onWheelSelected comes on each change of the selected item, and the scroll state as
// NumberPicker reports it (its 0/1/2 match the listener's idle/dragging/flinging).
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {

    private List<?> mData = new ArrayList<>();
    private OnWheelChangedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mListener != null && newVal < mData.size()) {
                mListener.onWheelSelected(this, newVal);
            }
        });
        setOnScrollListener((view, scrollState) -> {
            if (mListener != null) {
                mListener.onWheelScrollStateChanged(this, scrollState);
            }
        });
    }

    /** Shows the items' texts and selects the first item; an empty list shows one blank row. */
    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        String[] texts = new String[Math.max(1, mData.size())];
        texts[0] = "";
        for (int i = 0; i < mData.size(); i++) {
            texts[i] = String.valueOf(mData.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
    }

    public List<?> getData() {
        return mData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        return (T) mData.get(position);
    }

    /** Selects position without calling the listener. */
    public void setDefaultPosition(int position) {
        setValue(position);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mListener = listener;
    }
}
