/*
 * Adds a clear button to the icon-and-field layout from IconEditLayout. showDelete sets the
 * button's visibility from three inputs: whether editing is allowed, focus, and text length. It
 * runs on each focus change, after each text change, and when editing is turned off. Tapping the
 * button empties the text, and the text watcher then hides the button. The other methods pass
 * text, hint and views through to the parent's fields.
 */
package com.minedex.dmportal.main.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.smec.intelligent.ele.take.R;

/**
 * 带图标的输入框：左边图标，右边的“清除”在有焦点且有文字时出现，点它清空输入；底部可显示一条横线。
 */
public class EditDeleteText extends IconEditLayout {

    private TextView delete;
    /*不可编辑时不再出现清除按钮*/
    private boolean noClick = false;

    public EditDeleteText(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_edit_delete_text, R.id.icon_view_edt, R.id.edit_view_edt, R.id.line_view_edt);
        delete = (TextView) findViewById(R.id.delete_view_edt);
        // Emptying the text fires afterTextChanged, which hides the button again.
        delete.setOnClickListener(v -> editText.setText(""));
        // This replaces any focus listener already set on editText, since a View holds only one.
        editText.setOnFocusChangeListener((v, hasFocus) -> showDelete());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDelete();
            }
        });
    }

    private void showDelete() {
        // A focused field holding "ab" shows the button; losing focus, clearing to zero length or
        // setNoclick hides it.
        boolean show = !noClick && editText.hasFocus() && editText.length() > 0;
        delete.setVisibility(show ? VISIBLE : GONE);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public View getIconHead() {
        return icon;
    }

    public void setHintText(String hint) {
        setHint(hint);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * @param marginEnd 清除按钮右边距，单位 dp
     */
    public void setBackIconMarginEnd(int marginEnd) {
        LayoutParams params = (LayoutParams) delete.getLayoutParams();
        // Converts dp to pixels with rounding: 16 dp at density 2.75 gives 44.5, which truncates
        // to 44.
        params.rightMargin = (int) (marginEnd * getResources().getDisplayMetrics().density + 0.5f);
        delete.setLayoutParams(params);
    }

    /**
     * 只显示，不能编辑
     */
    public void setNoclick() {
        noClick = true;
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        // Hides a button that may already be showing; the flag keeps it hidden after later text
        // changes, though setText still changes the text.
        showDelete();
    }
}
