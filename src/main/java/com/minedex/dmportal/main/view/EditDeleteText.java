package com.minedex.dmportal.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smec.intelligent.ele.take.R;

/**
 * 带图标的输入框：左边图标，右边的“清除”在有焦点且有文字时出现，点它清空输入；底部可显示一条横线。
 */
public class EditDeleteText extends LinearLayout {

    private ImageView iconHead;
    private EditText editText;
    private TextView delete;
    private View line;
    /*不可编辑时不再出现清除按钮*/
    private boolean noClick = false;

    public EditDeleteText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_edit_delete_text, this, true);
        iconHead = (ImageView) findViewById(R.id.icon_view_edt);
        editText = (EditText) findViewById(R.id.edit_view_edt);
        delete = (TextView) findViewById(R.id.delete_view_edt);
        line = findViewById(R.id.line_view_edt);
        delete.setOnClickListener(v -> editText.setText(""));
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
        boolean show = !noClick && editText.hasFocus() && editText.length() > 0;
        delete.setVisibility(show ? VISIBLE : GONE);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public View getIconHead() {
        return iconHead;
    }

    public void setimage(Drawable drawable) {
        iconHead.setImageDrawable(drawable);
    }

    /**
     * 显示底部横线
     */
    public void setline() {
        line.setVisibility(VISIBLE);
    }

    public void setEditTextHint(int resId) {
        editText.setHint(resId);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public void setHintColor(int colorRes) {
        editText.setHintTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public void setTextColor(int colorRes) {
        editText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setTransformationMethod(TransformationMethod method) {
        editText.setTransformationMethod(method);
    }

    /**
     * @param marginEnd 清除按钮右边距，单位 dp
     */
    public void setBackIconMarginEnd(int marginEnd) {
        LayoutParams params = (LayoutParams) delete.getLayoutParams();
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
        showDelete();
    }
}
