/*
 * Base of the icon input rows. A subclass passes its layout and the ids of the icon, edit box and
 * bottom line. The constructor inflates that layout into this vertical LinearLayout and keeps the
 * three views, and each setter forwards to one of them, resolving colour resource ids through
 * ContextCompat.
 */
package com.minedex.dmportal.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * EditDeleteText 和 EditSendText 共用的部分：左边图标、输入框、底部横线，以及它们的设置方法。
 */
abstract class IconEditLayout extends LinearLayout {

    /**
     * Package-visible so subclasses use icon and editText directly, while line is reached only
     * through setline.
     */
    final ImageView icon;
    final EditText editText;
    private final View line;

    IconEditLayout(Context context, AttributeSet attrs, int layoutId, int iconId, int editId, int lineId) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaching to this view lets the findViewById calls below search the inflated children;
        // an id absent from the layout leaves a null field and a NullPointerException in the
        // setters.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        icon = (ImageView) findViewById(iconId);
        editText = (EditText) findViewById(editId);
        line = findViewById(lineId);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setimage(Drawable drawable) {
        icon.setImageDrawable(drawable);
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

    /**
     * @param colorRes 颜色资源 id
     */
    public void setHintColor(int colorRes) {
        // Takes a resource id, not an ARGB value; getColor throws Resources.NotFoundException for
        // an id that names no colour.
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
}
