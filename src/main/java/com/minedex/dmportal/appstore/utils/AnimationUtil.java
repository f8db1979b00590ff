/*
 * Runs property and view animations on views passed in, through static one-shot helpers. The
 * translation helpers and the fade share the static isStart flag: their listeners raise it when a
 * slide starts and clear it when the slide ends. startTranslationYB0 and setHideAnimation return
 * early while the flag is set, so a slide back down cannot begin during another slide. The last
 * fade and the last showLight animators are kept in static fields, shared by all callers.
 */
package com.minedex.dmportal.appstore.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @ClassName: AnimationUtil
 * @Description: 动画帮助类
 *使用ObjectAnimator的步骤如下：
 * 1，ObjectAnimator.ofFloat()新建属性动画
 * 2，setDuration(long duration)设置动画的时间
 * 3，start()启动动画
 * mObjectAnimator.setDuration(2000);//设置动画时间
 * mObjectAnimator.setRepeatCount(5);//设置动画循环次数
 * mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);//ValueAnimator.RESTART(默认正序)，ValueAnimator.REVERSE一个正序一个倒序
 * mObjectAnimator.setInterpolator();//设置动画插值器
 * mObjectAnimator.start();//启动动画
 */
public class AnimationUtil {

    /**
     * Hold the animators from the latest showLight call; each call replaces them.
     */
    static ObjectAnimator objectAnimatorX;
    static ObjectAnimator objectAnimatorY;


    /**
     * 显示透明的白色阴影图片
     *
     * @param view    移动的view
     * @param toValue 移动到的x,y位置
     */
    public static void showLight(View view, float toValue) {
        // Both animators start from the view's current translationX and end at toValue, so the
        // view ends with equal x and y offsets. A duration of 0 applies the jump at once.
        // setAutoCancel(true) makes a start cancel any running ObjectAnimator on the same view and
        // property.
        float x = view.getTranslationX();
        objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", x, toValue);
        objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", x, toValue);
        objectAnimatorX.setAutoCancel(true);
        objectAnimatorX.setDuration(0);//设置动画时间
        objectAnimatorX.start();
        objectAnimatorY.setAutoCancel(true);
        objectAnimatorY.setDuration(0);//设置动画时间
        objectAnimatorY.start();

    }

    /**
     * 图片放大
     *
     * @param view
     * @param toValue 放大倍数
     */
    public static void showLarge(View view, float toValue) {
        // Sets both scale axes to toValue at once. Both animators start from the current scaleX;
        // for example, 1.0 called with 1.5 ends at 1.5 on both axes.
        float x = view.getScaleX();

        ObjectAnimator mObjectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", x, toValue);
        ObjectAnimator mObjectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", x, toValue);
        mObjectAnimatorX.setDuration(0);//设置动画时间
        mObjectAnimatorX.start();
        mObjectAnimatorY.setDuration(0);
        mObjectAnimatorY.start();

    }


    /**
     * 动画往上进
     * @param view
     */
    public static void startTranslationYB(View view) {
        // Slides the view from its current translationY to 28dp above its layout position over 500
        // ms. At density 2.0, dip2px gives (int)(28 * 2.0 + 0.5) = 56, so the end value is -56 px.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -DensityUtil.dip2px(view.getContext(), 28));
        mObjectAnimator.setDuration(500);//设置动画时间
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            // This two-argument start callback is used only from API 26 on. Both overloads raise
            // the flag, so it is set whichever one the platform calls.
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                isStart = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isStart = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isStart = false;
            }
        });
        mObjectAnimator.start();

    }

    /**
     * 动画往上进
     * @param view
     */
    public static void startTranslationYBofFalse(View view) {
        // Makes the same move as startTranslationYB, but with duration 0, so the view reaches
        // -28dp at once. The listener still raises and clears isStart.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -DensityUtil.dip2px(view.getContext(), 28));
        mObjectAnimator.setDuration(0);//设置动画时间
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                isStart = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isStart = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isStart = false;
            }
        });
        mObjectAnimator.start();

    }
    /**
     *
     * 动画往下进
     * @param view
     */
    private static boolean isStart = false;

    /**
     * Slides view back to translationY 0 over 500 ms and clears linearLayout. It does nothing
     * while isStart is set. With hide true, linearLayout is cleared only after view1 fades out
     * over 500 ms. Otherwise linearLayout is emptied and made INVISIBLE, and textView made GONE,
     * immediately.
     */
    public static void startTranslationYB0(boolean hide, View view, View view1, TextView textView, LinearLayout linearLayout) {
        if (isStart) return;
        if (hide) {
            setHideAnimation(view1, textView, linearLayout, 500);
        } else {
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.GONE);

        }

        // dip2px of 0 is (int)(0 + 0.5) = 0 at any density, so the end value is the untranslated
        // position.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), DensityUtil.dip2px(view.getContext(), 0));


        mObjectAnimator.setDuration(500);//设置动画时间
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                isStart = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isStart = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isStart = false;

            }
        });
        mObjectAnimator.start();
    }

    /**
     * The last fade made by setHideAnimation. It is cancelled before a new one replaces it, so
     * only one fade runs at a time through this helper.
     */
    public static AlphaAnimation mHideAnimation;

    private static void setHideAnimation(final View view, TextView textView, final LinearLayout linearLayout, int duration) {
        // A null view or a negative duration skips the fade, and textView and linearLayout stay as
        // they are.
        if (null == view || duration < 0) {
            return;
        }

        if (mHideAnimation != null)
            mHideAnimation.cancel();
        if (isStart) return;
        // Fades from opaque to transparent. setFillAfter keeps the view transparent after the end
        // instead of snapping back to full alpha.
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The children are removed only once the fade finishes, so they stay visible while
                // fading. Clearing the animation afterwards detaches it from the view.
                linearLayout.removeAllViews();
                linearLayout.setVisibility(View.INVISIBLE);
                view.setAnimation(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mHideAnimation);
    }


    private static final String TAG = "AnimationUtil";
}
