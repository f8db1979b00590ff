/*
 * colorId must be a colour resource id, not a colour value; it is resolved once and used by both
 * branches.
 */
package com.minedex.dmportal.appstore.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar. Before Lollipop the bar is made translucent and a view of the bar's
 * height in that colour is laid under it.
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorId) {
        Window window = activity.getWindow();
        int color = ContextCompat.getColor(activity, colorId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window draws the status bar background only with this flag set, and
            // setStatusBarColor depends on it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Reads the platform's status bar height dimen so the added view is exactly as tall as
            // the bar.
            int heightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Each call adds another view to the decor view; with plain layout params it sits at
            // the top, under the translucent bar.
            View statusBarView = new View(activity);
            statusBarView.setBackgroundColor(color);
            ((ViewGroup) window.getDecorView()).addView(statusBarView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(heightId)));
        }
    }
}
