/*
 * Shifts a container view up while the soft keyboard is open so a chosen child stays visible, and
 * back to the top when it closes, by recomputing on every global layout pass of the container.
 */
package com.minedex.dmportal.main.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.minedex.dmportal.MyActivityManager;

public class HddLayoutHeight {

    public void addLayoutListener(View main, View scroll, HddInterface hddInterface) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //? 获取main在窗体的可视区域
                Rect rect = new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                //? 获取main在窗体的不可视区域高度(在键盘上面的高度)
                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                //? 若不可视区域高度大于60dp，则说明键盘显示了，存在软键盘
                if (mainInvisibleHeight > dp2px(MyActivityManager.getInstance().getCurrentActivity(), 60)) {
                    //? 获取scroll在窗体的坐标
                    int[] location = new int[2];
                    scroll.getLocationInWindow(location);
                    //?  计算main需要滚动的高度
                    int scrollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    // Example: rect.bottom 1200, scroll top 1100 and height 200 give scrollHeight
                    // 100; at density 2.75 that exceeds 55px, so main scrolls to 155.
                    if (scrollHeight > dp2px(MyActivityManager.getInstance().getCurrentActivity(), 20)){
                        //? 让main的内容整体动态向上滚动scrollHeight的距离，防止键盘盖住scroll
                        main.scrollTo(0, scrollHeight + dp2px(MyActivityManager.getInstance().getCurrentActivity(), 20));
                    }
                } else {
                    //? 键盘隐藏
                    main.scrollTo(0, 0);
                }
            }
        });
        // Runs straight after registration, before any layout callback has fired.
        hddInterface.onFinish();
    }

    //? 将dp转化为px
    public int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 20dp at density 2.625 is 52.5, giving
        // 53px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
