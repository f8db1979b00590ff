package com.minedex.dmportal.commontitlebar.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenHelper {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
