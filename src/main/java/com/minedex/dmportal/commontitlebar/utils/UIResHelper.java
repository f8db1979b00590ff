/*
 * Reads theme attributes of the given context into a float, a packed colour int or a pixel
 * dimension. Each method resolves the attribute id with reference following on into a fresh
 * TypedValue.
 */
package com.minedex.dmportal.commontitlebar.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class UIResHelper {
    public static float getAttrFloatValue(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.getFloat();
    }

    public static int getAttrColor(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        return typedValue.data;
    }

    public static int getAttrDimen(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(id, typedValue, true);
        // complexToDimensionPixelSize converts the packed dimension with ScreenHelper's display
        // metrics and rounds it to whole pixels. A non-zero size never rounds to 0.
        DisplayMetrics dm = ScreenHelper.getDisplayMetrics(context);
        return  TypedValue.complexToDimensionPixelSize(typedValue.data, dm);
    }

}
