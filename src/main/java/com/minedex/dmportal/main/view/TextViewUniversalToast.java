/*
 * A single-line text view that ends in an ellipsis when the text does not fit and toasts its full
 * text on click.
 */
package com.minedex.dmportal.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * 单行显示的文字，放不下时以省略号结尾；点击后用 Toast 显示完整内容。
 */
public class TextViewUniversalToast extends AppCompatTextView {

    private String textDisplayed = "";

    public TextViewUniversalToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> Toast.makeText(getContext(), textDisplayed, Toast.LENGTH_SHORT).show());
    }

    /**
     * Only text passed here is toasted; text set with plain setText is shown, but a click still
     * toasts the last value from here, which is empty at first.
     */
    public void setTextDisplayed(String text) {
        textDisplayed = text;
        setText(text);
    }
}
