/*
 * Drives account cancellation through three gated steps. On open the cancel button is disabled and
 * a dialog asks for phone number and password. checkUser posts them, with the password run through
 * MD5Util.string2MD5, and on code "200" replaces that dialog with one asking for a verification
 * code and requests the code. checkVerificationCode posts the code and on "200" starts a
 * five-second countdown whose finish is the only place the button is enabled. Pressing the button
 * calls getlogout, which unbinds the push account, wipes stored login data except the user code
 * and routes to the login page. Every request sends the stored token as a "token" header.
 */
package com.minedex.dmportal.main.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号注销页面
 */

@Route(path = "/dmportal/AccountCancellationActivity")
public class AccountCancellationActivity extends BaseActivity {

    @BindView(R.id.title_bar_att_us)
    CustomTitleBar titleBar;
    @BindView(R.id.but)
    Button but;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setBackgroundDividerEnabled(true);
        titleBar.setBackground(null);
        // Stays disabled until startCancelCountdown's onFinish, so the logout request cannot be
        // sent before both checks pass.
        but.setEnabled(false);
        titleBar.setTitle("账号注销");
        titleBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The credential dialog opens at once, before any user action.
        authenticationInformation();
        but.setOnClickListener(v ->

                getlogout());
    }

    private void authenticationInformation() {

        View view = LayoutInflater.from(this).inflate(R.layout.information_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only height is changed; the width keeps the theme's value.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A null background drops the default dialog frame so the inflated layout draws its own.
        dialog.getWindow().setBackgroundDrawable(null);
        // Overrides the builder's true setting after show, so back presses and outside taps can't
        // close the dialog; only its two buttons do.
        dialog.setCancelable(false);
        window.setAttributes(lp);
        Button qxBtn = (Button) view.findViewById(R.id.qx);
        EditText userEt = (EditText) view.findViewById(R.id.user);
        EditText pwd = (EditText) view.findViewById(R.id.pwd);
        // Cancelling leaves the whole page, not just the dialog, so the flow cannot continue
        // without the check.
        qxBtn.setOnClickListener(v -> {
            finish();
            dialog.dismiss();
        });
        Button qrBtn = (Button) view.findViewById(R.id.qr);
        qrBtn.setOnClickListener(v -> {
            // Empty checks are exact, so whitespace-only input passes and reaches the server.
            if (userEt.getText().toString().equals("")) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (pwd.getText().toString().equals("")) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is passed along so it closes only after the server accepts the
            // credentials.
            checkUser(userEt.getText().toString(), pwd.getText().toString(), dialog);
        });
    }


    /**
     * Same window setup as the credential dialog; userCode carries the phone number from the first
     * step into the code check.
     */
    private void verificationCode(String userCode) {
        View view = LayoutInflater.from(this).inflate(R.layout.verificationcode_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();

        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setCancelable(false);
        window.setAttributes(lp);
        EditText verificationCodeTv = view.findViewById(R.id.verificationCode);
        Button qxBtn = (Button) view.findViewById(R.id.qx);
        qxBtn.setOnClickListener(v -> {
            finish();
            dialog.dismiss();
        });
        Button qrBtn = (Button) view.findViewById(R.id.qr);
        qrBtn.setOnClickListener(v -> {
            if (verificationCodeTv.getText().toString().equals("")) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Again only a non-empty code is checked locally; the response code decides validity.
            checkVerificationCode(userCode, verificationCodeTv.getText().toString(), dialog);
        });

    }

    /**
     * Counts down five seconds in one-second ticks. Integer division truncates, so 4,300 ms left
     * shows "注销(4)". onFinish restores the plain label and enables the button.
     */
    private void startCancelCountdown() {

        CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                // Re-disabling on each tick keeps the button locked for the whole countdown.
                but.setEnabled(false);
                but.setText("注销" + "(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                but.setEnabled(true);
                but.setText("注销");

            }

        };

        countDownTimer.start();

    }


    public void checkUser(String userCode, String password, Dialog dialog) {

        //1.构建请求参数

        Map<String, Object> param = new HashMap<>();
        param.put("userCode", userCode);
        param.put("password", MD5Util.string2MD5(password));
        ViseHttp.POST("checkUser")
                .setJson(new Gson().toJson(param))
                .tag("checkUser")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        Log.d("checkUser: ", data + "");
                        switch (data.getCode()) {
                            // A "200" closes the credential dialog, opens the code dialog, then
                            // fires the code request; any other code keeps the dialog open and
                            // toasts the server's message.
                            case "200":
                                dialog.dismiss();
                                verificationCode(userCode);
                                getVerificationCode();
                                // This toast appears right away, before getVerificationCode's
                                // response, which shows its own toast.
                                Toast.makeText(AccountCancellationActivity.this, "已获取验证码", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(AccountCancellationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    // Transport failures only log here, so the credential dialog stays open and
                    // the user sees no message.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("onFail: ", errCode + "");
                        Log.e("onFail: ", errMsg + "");
                    }

                });
    }
    private void checkVerificationCode(String userCode, String verificationCode, Dialog dialog) {

        Map<String, Object> params = new HashMap<>();
        params.put("userCode", userCode);
        params.put("verificationCode", verificationCode);
        // Logs the outgoing JSON, including the entered code.
        Log.d("onSuccess: ", new Gson().toJson(params) + "");
        ViseHttp.POST("checkVerificationCode")
                .setJson(new Gson().toJson(params))
                .tag("checkVerificationCode")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        Log.d("onSuccess: ", data + "");
                        switch (data.getCode()) {
                            // Success closes the code dialog and starts the countdown that unlocks
                            // the button; failure codes leave the dialog open for another try.
                            case "200":
                                dialog.dismiss();
                                startCancelCountdown();
                                Toast.makeText(AccountCancellationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(AccountCancellationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();

                                break;
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("onFail: ", errMsg + "");
                        Toast.makeText(AccountCancellationActivity.this, "验证码校验失败", Toast.LENGTH_SHORT).show();
                    }

                });
    }


    /**
     * Sends only the token header, no phone number, and toasts the server message on any response
     * or a fixed failure text on transport failure.
     */
    private void getVerificationCode() {
        ViseHttp.GET("getVerificationCode")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        Toast.makeText(AccountCancellationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Toast.makeText(AccountCancellationActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The server message is toasted for any response code, but local cleanup and navigation run
     * only on "200"; transport failures are just logged.
     */
    public void getlogout() {

        ViseHttp.GET("logout")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        Log.d("onSuccess: ", data + "");
                        Toast.makeText(AccountCancellationActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        switch (data.getCode()) {
                            case "200":
                                // Push unbinding runs asynchronously and its result is only
                                // logged, so the following cleanup does not wait for it.
                                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.d("onSuccess", "unbindonSuccess: ");
                                    }

                                    @Override
                                    public void onFailed(String s, String s1) {
                                        Log.d("onFailed", "unbindonFailed: ");
                                    }
                                });
                                // Read before the wipe below, since clearing stored data would
                                // lose the phone number needed for the login page.
                                String userCode = SharedPreferencesUtil.getInstance().getUserCode();
                                // Clears every key in the "userConfig" preferences file.
                                getSharedPreferences("userConfig", Context.MODE_PRIVATE).edit().
                                        clear().apply();
                                SharedPreferencesUtil.getInstance().setUser(null).apply();
                                SharedPreferencesUtil.getInstance().setToken("");
                                // Stores a fresh User holding only the user code, so that code
                                // stays available after logout.
                                User user = new User();
                                user.setUserCode(userCode);
                                SharedPreferencesUtil.getInstance().setUser(user).apply();
                                // Passes the phone number as user_phone; this page finishes only
                                // in onArrival, so it stays open if navigation does not arrive.
                                ARouter.getInstance().build("/dmportal/LoginActivity")
                                        .withString("user_phone", userCode)
                                        .navigation(AccountCancellationActivity.this, new NavCallback() {
                                            @Override
                                            public void onArrival(Postcard postcard) {
                                                finish();
                                            }
                                        });
                                break;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("onFail: ", errMsg);
                    }

                });


    }

    @Override
    public BasePresenter getPersenter() {
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }


}
