package com.minedex.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hwangjr.rxbus.SmecRxBus;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Base of the app's screens. In onCreate it builds the loading HUD, takes the presenter from
 * getPersenter() into mPersenter and registers the screen on the bus, so its @Subscribe methods
 * get the events the presenters post; onDestroy undoes both.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPersenter;
    protected KProgressHUD progressHUD;

    public abstract P getPersenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHUD = KProgressHUD.create(this)
                .setLabel("加载中...")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        mPersenter = getPersenter();
        mPersenter.subscribe();
        SmecRxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        SmecRxBus.get().unregister(this);
        mPersenter.unsubscribe();
        progressHUD.dismiss();
        super.onDestroy();
    }

    /**
     * Lets the content draw under a fully transparent status bar.
     */
    protected void setStatusBarFullTransparent() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
