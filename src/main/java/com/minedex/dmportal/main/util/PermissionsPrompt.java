/*
 * Builds a single bottom-anchored, non-cancelable prompt dialog held in static fields, then shows
 * or hides it. PermissiDialog must run before show or dismiss, which dereference the stored
 * dialog, and calling it again replaces the previous one. Each button stores the whetherToDisplay
 * preference as true and calls one OnListener method.
 */
package com.minedex.dmportal.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.minedex.dmportal.appstore.utils.SpUtils;
import com.smec.intelligent.ele.take.R;

public class PermissionsPrompt {
    private static Dialog dialog;
    private static View view;
    public static void PermissiDialog(Activity activity, OnListener listener,String data) {
        view = LayoutInflater.from(activity).inflate(R.layout.prompt_dialog, null);
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // 设置dialog无圆角背景
        dialog.getWindow().setBackgroundDrawable(null);
        // Overrides the builder's setCancelable(true), so the back key and outside taps no longer
        // close the dialog.
        dialog.setCancelable(false);
        TextView textView = view.findViewById(com.taobao.accs.R.id.content);
        Button button = view.findViewById(R.id.byx);
        Button button1 = view.findViewById(R.id.yx);
            textView.setText(data);
            // Neither handler closes the dialog; callers must call dismiss.
            button.setOnClickListener(view -> {
              SpUtils.putBoolean(activity,"whetherToDisplay",true);
                listener.qx("");
            });
            button1.setOnClickListener(view -> {
                SpUtils.putBoolean(activity,"whetherToDisplay",true);
                listener.yx("");
            });
    }
    public static void show() {
        // Prevents a second show of an already visible dialog.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public static void dismiss() {
        // Does nothing when the dialog is already hidden.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
