/*
 * Builds a dialog that rises from the bottom from a list of option texts. Each text becomes a row
 * inflated from the item layout and added in list order. A tap on row i reports i to the listener
 * set through setOnOptionClickListener. The window sits at the bottom at full width and content
 * height. Neither a row tap nor the cancel button closes the dialog by itself; callers decide that
 * through their listeners.
 */
package com.minedex.dmportal.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smec.intelligent.ele.take.R;

import java.util.List;

/**
 * 从底部弹出的选项框：一列选项加一个取消按钮。点选项回调它的序号，是否关闭由调用方决定。
 */
public class BottomDialog extends Dialog {

    private OnOptionClickListener onOptionClickListener;
    private TextView cancel;

    public interface OnOptionClickListener {
        void onClick(int index);
    }

    public BottomDialog(Context context, List<String> options) {
        super(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_bottom, null);
        LinearLayout optionLayout = (LinearLayout) view.findViewById(R.id.options_dialog_bottom);
        for (int i = 0; i < options.size(); i++) {
            // Copied to a final local so each row's lambda keeps its own index rather than the
            // loop variable.
            final int index = i;
            TextView option = (TextView) inflater.inflate(R.layout.item_dialog_bottom, optionLayout, false);
            option.setText(options.get(i));
            option.setOnClickListener(v -> {
                // The listener is read at click time, so one set after construction still gets
                // clicks; with none set, a tap does nothing.
                if (onOptionClickListener != null) {
                    onOptionClickListener.onClick(index);
                }
            });
            optionLayout.addView(option);
        }
        cancel = (TextView) view.findViewById(R.id.cancel_dialog_bottom);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width with wrapped height lets the sheet span the screen and grow with the number
        // of options.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BottomDialog setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
        return this;
    }

    public BottomDialog setOnCancelButtonClickListener(View.OnClickListener listener) {
        // Needs cancel, which the constructor has already looked up, and returns this so calls can
        // be chained.
        cancel.setOnClickListener(listener);
        return this;
    }
}
