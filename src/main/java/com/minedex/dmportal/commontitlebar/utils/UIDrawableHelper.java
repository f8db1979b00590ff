package com.minedex.dmportal.commontitlebar.utils;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;

public class UIDrawableHelper {
    /**
     * 创建Item background, 背景色带分割线
     *
     * @param dividerColor 分割线颜色
     * @param bgColor 背景填充颜色
     * @param bgDividerHeight 分割线的高度（这是在item背景颜色上的inset，实际显示分割线的高度确不止这么高，目的是为了在按下等状态时不显示分割线）
     * @return 预设颜色的drawable
     */
    public static LayerDrawable createItemSeparatorBg(int dividerColor, int bgColor, int bgDividerHeight, boolean topToBottom) {
        ShapeDrawable divider = new ShapeDrawable();
        divider.getPaint().setStyle(Paint.Style.FILL);
        divider.getPaint().setColor(dividerColor);

        ShapeDrawable background = new ShapeDrawable();
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setColor(bgColor);

        Drawable[] layers = new Drawable[2];
        layers[0] = divider;
        layers[1] = background;

        // Layer 0 fills the whole bounds with the divider colour. Layer 1, in the background
        // colour, is inset by bgDividerHeight at the top when topToBottom, otherwise at the
        // bottom. With a 100 px item and an inset of 1, the background colour covers 99 px and
        // the divider shows in a 1 px strip.
        LayerDrawable ld = new LayerDrawable(layers);
        ld.setLayerInset(1, 0, topToBottom ? bgDividerHeight : 0, 0, topToBottom ? 0 :bgDividerHeight);

        return ld;
    }
}
