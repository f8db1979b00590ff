// Stand-in for Android-PickerView's view.OptionsPickerView: a dialog with up to three linked
// android.widget.NumberPicker wheels. Moving a wheel refills the wheels to its right from the
// nested lists; confirm hands the three positions to the select listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Built as an AlertDialog centred on screen with stock NumberPicker wheels, unlike
 * Android-PickerView, whose picker draws its own wheels and by default slides up from the bottom
 * of the window rather than opening as a dialog.
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mSelectListener;
    private final OnOptionsSelectChangeListener mChangeListener;
    private final int[] mStart;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, int option1, int option2, int option3) {
        mContext = context;
        mSelectListener = selectListener;
        mChangeListener = changeListener;
        mStart = new int[]{option1, option2, option3};
    }

    /** options2.get(i) belongs to options1.get(i), options3.get(i).get(j) to options2.get(i).get(j); the later lists may be null. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheel1 = addWheel(wheels);
        fill(mWheel1, mOptions1, mStart[0]);
        if (mOptions2 != null) {
            mWheel2 = addWheel(wheels);
            fill(mWheel2, mOptions2.get(mWheel1.getValue()), mStart[1]);
        }
        if (mOptions2 != null && mOptions3 != null) {
            mWheel3 = addWheel(wheels);
            fill(mWheel3, mOptions3.get(mWheel1.getValue()).get(mWheel2.getValue()), mStart[2]);
        }
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mWheel2 != null) {
                fill(mWheel2, mOptions2.get(newVal), 0);
            }
            if (mWheel3 != null) {
                fill(mWheel3, mOptions3.get(newVal).get(0), 0);
            }
            notifyChanged();
        });
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (mWheel3 != null) {
                    fill(mWheel3, mOptions3.get(mWheel1.getValue()).get(newVal), 0);
                }
                notifyChanged();
            });
        }
        if (mWheel3 != null) {
            mWheel3.setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged());
        }
        new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mSelectListener != null) {
                        mSelectListener.onOptionsSelect(position(mWheel1), position(mWheel2), position(mWheel3),
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Puts the items' texts on the wheel and selects position (kept within the list). */
    private void fill(NumberPicker wheel, List<T> items, int position) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(position);
    }

    private int position(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }

    private void notifyChanged() {
        if (mChangeListener != null) {
            mChangeListener.onOptionsSelectChanged(position(mWheel1), position(mWheel2), position(mWheel3));
        }
    }
}
