/*
 * A QR scanning screen built on a ZBar scanner view. onCreate colours the status bar, inflates the
 * layout, binds the title bar and wires a throttled back button. It also registers this activity
 * as the scanner's delegate. The camera is opened and decoding started in onStart, stopped in
 * onStop and released in onDestroy, so scanning only runs while the screen is visible. Decoded
 * text arrives through onScanQRCodeSuccess, which can post it on the bus and close. The brightness
 * callback adds or removes a low-light hint in the scan box tip.
 */
package com.minedex.dmportal.appstore.wxapi;

import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.hwangjr.rxbus.SmecRxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.tools.ToastManage;
import com.smec.intelligent.ele.take.R;

import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/SweepActivity")
public class SweepActivity extends BaseActivity<BasePresenter> implements QRCodeView.Delegate {
    private ZBarView mZBarView;

    @BindView(R.id.custom_title_bar)
    CustomTitleBar customTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the decor view's system UI flags to the visible state before the status bar
        // colour is applied.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // On API 21 and up the colour is set through the Window, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; older versions go through StatusBarUtil instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.customer_title));
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.customer_title);

        }
        setContentView(R.layout.activity_sweep);
        // Must follow setContentView, since binding looks up custom_title_bar in the inflated
        // layout; customTitleBar is null before this.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Must run here rather than later, because onStart uses mZBarView right after onCreate.
        initCustomView();

        customTitleBar.setTitle("");
        customTitleBar.setBackgroundDividerEnabled(false);

        // throttleFirst lets only the first tap in each 600 ms window through, so a quick double
        // tap calls finish once.
        RxView.clicks(customTitleBar.addLeftBackImageButton()).throttleFirst(600,TimeUnit.MILLISECONDS).subscribe(ret->{
            SweepActivity.this.finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
        // With this false, decoding is not limited to the drawn scan box and can use the whole
        // preview frame.
        mZBarView.getScanBoxView().setOnlyDecodeScanBoxArea(false);
        mZBarView.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is released each time the screen leaves the foreground; onStart opens it
        // again on return.
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    public BasePresenter getPersenter() {
        // Returns a new anonymous presenter on each call; its subscribe and unsubscribe only
        // delegate to BasePresenter.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }

            @Override
            public void unsubscribe() {
                super.unsubscribe();
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Frees the scanner view's resources before the base class tears down the activity.
        mZBarView.onDestroy();
        super.onDestroy();
    }

    private void initCustomView() {
        mZBarView = findViewById(R.id.zbarview);
        // From here on, decode results, brightness changes and camera errors are delivered to this
        // activity's delegate methods.
        mZBarView.setDelegate(this);
    }

    /**
     * Vibrates on every decode, even an empty one. An empty result only shows a toast and the
     * scanner stays open. A result without "=" is ignored and the scanner stays open. Any other
     * result is posted under the tag "ERWEIMA" as the full string, not just the part from "=", and
     * the activity then closes.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        if (result.equals("")) {
            ToastManage.s(this, "请识别指定二维码");
        } else {
            // Traced: "id=7" gives "=7" and is posted whole; "abc" gives "" and is dropped; "abc="
            // gives "=" and is still posted.
            String code = result.contains("=") ? result.substring(result.indexOf("=")) : "";
            if (!code.equals("")) {
                SmecRxBus.get().post("ERWEIMA",result);
                SweepActivity.this.finish();
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZBarView.getScanBoxView().getTipText();
        // The leading newline puts the hint on its own line; the contains check keeps repeated
        // dark callbacks from appending it twice.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the tip at the hint's start, so "Scan code" plus the hint returns to "Scan
                // code"; any text after the hint is dropped too.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZBarView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged, and no message is shown to the user.
        Log.e("000000", "打开相机出错");
    }
}
