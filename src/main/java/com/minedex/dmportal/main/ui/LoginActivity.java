/*
 * Login screen that takes a phone number plus either a password or a verification code, gated by
 * an agreement checkbox. Most clicks are debounced through RxView and checked before a
 * LoginPresenter or SendCodePresenter is asked to act. Their outcomes return as tagged RxBus
 * events, and each handler dismisses the shared progress HUD. A successful login binds the push
 * account under an environment-prefixed user code, then routes to /dmportal/MainActivity with the
 * phone number and finishes this screen on arrival. Until a consent dialog with agreement and
 * privacy links has been accepted once, it is shown on entry, and refusing it closes the screen.
 */
package com.minedex.dmportal.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.utils.SpUtils;
import com.minedex.dmportal.appstore.utils.premissionUtils.PermissionsUtil;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.usercenter.presenter.LoginPresenter;
import com.minedex.dmportal.main.usercenter.presenter.SendCodePresenter;
import com.minedex.dmportal.main.util.HddInterface;
import com.minedex.dmportal.main.util.HddLayoutHeight;
import com.minedex.dmportal.main.util.OnListener;
import com.minedex.dmportal.main.util.PermissionsPrompt;
import com.minedex.dmportal.main.util.SLSUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.minedex.dmportal.main.view.EditSendText;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.permission.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Registered under this router path so other screens can open it by path string.
 */
@Route(path = "/dmportal/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> {

    /**
     * Filled by the router injection in onCreate from the "alterflag" intent extra; stays false
     * when the extra is missing.
     */
    @Autowired(name = "alterflag")
    boolean alterflag;

    @BindView(R.id.tel_edit_att_login)
    EditDeleteText inputTel;
    //输入密码
    @BindView(R.id.pwd_edit_att_login)
    EditSendText inputPwd;
    //注册按钮
    @BindView(R.id.text_reg_att_log)
    TextView textReg;
    //验证码、密码 按钮
    @BindView(R.id.text_log_att_log)
    TextView textLogin;
    //登录按钮
    @BindView(R.id.login_btn_att_log)
    Button btn;
    //用户协议
    @BindView(R.id.yhxy)
    TextView yhxy;
    //隐私政策
    @BindView(R.id.yszc)
    TextView yszc;
    //布局
    @BindView(R.id.mainview)
    LinearLayout main;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted callback; a back press
     * while it is true closes the screen.
     */
    private boolean mIsExit = false;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Requested together by requestPermissions, with one result per entry.
     */
    static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Mirrors the agreement checkbox through its change listener; login and registration clicks
     * only proceed while it is true.
     */
    boolean isChecked = false;

    //权限提示框的按钮回调
    OnListener onListener;
    String prompt = "示例应用需要获取您的存储和定位权限，存储APP里面的重要信息，方便以后使用。" +
            "您有权拒绝或者取消授权，取消后将影响APP的使用";

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before ButterKnife looks up views, and initView
        // must follow binding because it configures the bound fields.
        setContentView(R.layout.activity_login);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initView();



        // The lambda parameter shadows the field, so this.isChecked is needed to store the new
        // state.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> this.isChecked = isChecked);

        //点击获取验证码
        RxView.clicks(inputPwd.getSendVerifyCodeButton())
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    // Runs once per burst of taps on the send-code button, 700 ms after the last
                    // tap. A valid number shows the HUD and asks a fresh presenter to send a login
                    // code; successfulSendCode or errorSendCode later dismisses the HUD.
                    String s = inputTel.getText().toString();
                    if (inputPwd.checkPhoneNum(s, this)) {
                        progressHUD.show();
                        SendCodePresenter sendCodePresenter = new SendCodePresenter(this);
                        sendCodePresenter.sendVerifyCodeForLogin(s);
                    } else {
                        Toast.makeText(inputPwd.getContext(), R.string.msg_err_phone, Toast.LENGTH_SHORT).show();
                    }

                });
        SLSUtil.SLSAccessAuthentication(this);

        // debounce emits only the last click after 700 ms of quiet, so a rapid double tap makes
        // one login attempt, delivered late; it emits on a background scheduler, hence observeOn
        // the main thread before toasts and views are touched.
        RxView.clicks(btn)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> {
                    // Checks run in a fixed order and stop at the first failure: agreement box,
                    // empty phone, phone format, then an empty second field.
                    if (isChecked) {
                        String text = inputTel.getText();
                        if ("".equals(text)) {
                            Toast.makeText(this, this.getString(R.string.msg_pls_input_phone), Toast.LENGTH_SHORT).show();
                        } else if (!inputPwd.checkPhoneNum(text, this)) {
                            Toast.makeText(this, this.getString(R.string.msg_err_phone), Toast.LENGTH_SHORT).show();
                        } else {
                            String text1 = inputPwd.getText();
                            int loginType = inputPwd.getLoginType();
                            // The message depends on the current mode, e.g. in VERIFY_CODE mode an
                            // empty field shows the enter-code message rather than the password
                            // one.
                            if (text1.equals("")) {
                                if (loginType == EditSendText.PASSWORD) {
                                    Toast.makeText(this, this.getString(R.string.msg_pls_input_psw), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(this, this.getString(R.string.msg_pls_input_code), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The HUD stays up until successfulLogin or errorLogin arrives
                                // over RxBus; loginType is passed along so the presenter receives
                                // the chosen mode with the phone and the secret.
                                progressHUD.show();
                                mPersenter.userLogin(text, text1, loginType);
                            }
                        }
                    } else {
                        Toast.makeText(this, "请仔细阅读用户协议和隐私政策，并勾选“我已阅读并同意用户协议和隐私政策”", Toast.LENGTH_SHORT).show();
                    }
                });

        // Both agreement links open the same web view route, passing the page address and title as
        // string extras; the consent dialog's links use the same pairs.
        RxView.clicks(yhxy)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> ARouter.getInstance().build("/dmportal/webview/WebViewActivity")
                        .withString("url", "https://docs.example/public/user-agreement.html")
                        .withString("name", "用户协议")
                        .navigation());

        RxView.clicks(yszc)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click -> ARouter.getInstance().build("/dmportal/webview/WebViewActivity")
                        .withString("url", "https://docs.example/public/privacy-policy.html")
                        .withString("name", "隐私政策")
                        .navigation());

        onListener = new OnListener() {
            @Override
            public void yx(String action) {
                requestPermissions();
                PermissionsPrompt.dismiss();
            }

            @Override
            public void qx(String action) {
                PermissionsPrompt.dismiss();
            }
        };
        // The dialog keeps appearing until its accept button has stored true under this key.
        if (!SpUtils.getBoolean(this, "forFirstTimeToEnter")) {
            safetyTipsBox();
        }

        // These calls override the PASSWORD setup done in initView, so the screen starts in
        // VERIFY_CODE mode with the toggle label showing log_pwd.
        textLogin.setText(R.string.log_pwd);
        inputPwd.setLoginType(EditSendText.VERIFY_CODE); //控制 button文字
        inputPwd.setEditTextHint(R.string.msg_pls_input_code);

    }

    /**
     * Builds the consent dialog from send_dialog: accepting records consent in preferences and in
     * MainApplication, while refusing closes the login screen.
     */
    private void safetyTipsBox() {
        //自定义dialog
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.send_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置为居中
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); //消除边距

        WindowManager windowManager = this.getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Removes the window background so only the inflated layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(null);
        // Overrides the setCancelable(true) given to the builder, so neither back presses nor taps
        // outside close the dialog.
        dialog.setCancelable(false); //点击外部不消失

        // LinkMovementMethod is what routes taps to the ClickableSpans added below; without it the
        // links would render but not respond.
        TextView textView = (TextView) dialogView.findViewById(R.id.content);
        //设置span
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans cover character ranges [66,70) and [71,75) of the dialog text; setSpan throws
        // if that text is shorter than 75 characters, so these offsets must stay in step with the
        // text.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textView.getText().toString());

        //点击用户协议
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {

                                        ARouter.getInstance().build("/dmportal/webview/WebViewActivity")
                                                .withString("url", "https://docs.example/public/user-agreement.html")
                                                .withString("name", "用户协议")
                                                .navigation();
                                    }
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Only the color is set; super is not called, so
                                        // ClickableSpan's default underline is not applied.
                                        ds.setColor(Color.BLUE);  //字体颜色
                                    }
                                }

                , 66, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        textView.setText(spannableString);
        //点击隐私政策
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ARouter.getInstance().build("/dmportal/webview/WebViewActivity")
                                .withString("url", "https://docs.example/public/privacy-policy.html")
                                .withString("name", "隐私政策")
                                .navigation();
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.BLUE);  //字体颜色
                    }
                }
                , 71, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Setting the text again after adding the second span makes the displayed text carry both
        // links.
        textView.setText(spannableString);

        ((Button) dialogView.findViewById(R.id.ty)).setOnClickListener(v -> {
            // Stores consent so onCreate skips the dialog next time, and passes the same flag to
            // the application object.
            SpUtils.putBoolean(LoginActivity.this, "forFirstTimeToEnter", true);
            MainApplication.getInstances().setForFirstTimeToEnter(true);


            dialog.dismiss();
        });
        //点击不同意退出app
        ((TextView) dialogView.findViewById(R.id.bty)).setOnClickListener(v -> {
            // Refusing consent closes the login screen as well as the dialog.
            dialog.dismiss();
            finish();
        });
    }


    /**
     * RxBus delivers these tagged events on the main thread, so the handlers touch views directly;
     * each tag must match the one the event is posted under.
     */
    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_SEND_CODE_LOGIN")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulSendCode(String res){
        // Starts the send button's countdown only once the success event arrives, not when the
        // request is made.
        inputPwd.startCount();
        progressHUD.dismiss();
    }

    @Subscribe(
            tags = {
                    @Tag("ERROR_SEND_CODE_LOGIN")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorSendCode(String res){
        progressHUD.dismiss();
        // Resets the code input's flag to false after a failure, the same call onDestroy makes.
        inputPwd.setFlag(false);
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }


    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_LOGIN_USER")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulLogin(String phoneNumber){
        progressHUD.dismiss();

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The push alias is the environment prefix plus the stored user code, e.g. "uat/" followed
        // by the code when the base URL contains "uat"; the callbacks only log, so a failed
        // binding does not block the navigation below.
        pushService.bindAccount(getLocalEnvironment()+SharedPreferencesUtil.getInstance().getUserCode(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("onSuccess","onSuccess: 绑定成功");

            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d("onFailed","onFailed:绑定失败  "+s1);

            }
        });


        // Navigation does not wait for the push binding; the phone number travels as the "phone"
        // extra that MainActivity's injector reads.
        ARouter
                .getInstance()
                .build("/dmportal/MainActivity")
                .withString("phone", phoneNumber)
                .navigation(this, new NavCallback(){

                    @Override
                    public void onArrival(Postcard postcard) {
                        // Finishes only when the router reports arrival, so the login screen stays
                        // if the target cannot be reached.
                        LoginActivity.this.finish();
                    }
                });


    }

    /**
     * Checks are ordered: a URL containing both "uat" and "dev" yields "uat/", and a URL with
     * neither falls back to "prod/".
     */
    private String getLocalEnvironment(){
        if(HttpConst.url.indexOf("uat")>-1){
            return "uat/";
        }else if(HttpConst.url.indexOf("dev")>-1){
            return "dev/";
        }else{
            return "prod/";
        }
    }

    @Subscribe(
            tags = {
                    @Tag("ERROR_LOGIN_USER")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorLogin(String res){
        // Offline failures show the generic network toast in place of the message in res.
        progressHUD.dismiss();

        if(!PermissionsUtil.isNetworkConnected(this)){
            Toast.makeText(this,R.string.nework_tip,Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //输入手机号
        inputTel.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputTel.setline();
        inputTel.setEditTextHint(R.string.msg_pls_input_phone);
        // Caps the phone field at the length held in the max_phone_length integer resource.
        inputTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_phone_length))});
        inputTel.setHintColor(R.color.color_light_gray);
        Resources res = getResources();

        Drawable phoneIcon = res.getDrawable(R.drawable.phone);
        inputTel.setimage(phoneIcon);

        //验证码 按钮
        inputPwd.setLoginType(EditSendText.PASSWORD);
        inputPwd.setline();
        inputPwd.setEditTextHint(R.string.msg_pls_input_psw);
        inputPwd.setEditTextSize(14);
        inputPwd.setHintColor(R.color.color_light_gray);
        inputPwd.setToastTextSize(14);
        // Switches mode by comparing the label text: starting from log_pwd, a tap moves to
        // PASSWORD and shows log_code; the next tap returns to VERIFY_CODE and log_pwd.
        textLogin.setOnClickListener(v -> {
            if (textLogin.getText().toString().equals(getString(R.string.log_code))) {
                textLogin.setText(R.string.log_pwd);
                inputPwd.setLoginType(EditSendText.VERIFY_CODE); //控制 button文字
                inputPwd.setEditTextHint(R.string.msg_pls_input_code);
            } else {
                textLogin.setText(R.string.log_code);
                inputPwd.setLoginType(EditSendText.PASSWORD);
                inputPwd.setEditTextHint(R.string.msg_pls_input_psw);
            }
        });
        //注册按钮点击事件
        RxView.clicks(textReg)
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(click ->{
                    // Registration is refused with the same warning as login until the agreement
                    // box is checked.
                    if(isChecked){
                        ARouter.getInstance().build("/dmportal/RegisterActivity").navigation();
                    }else {
                        Toast.makeText(this,"请仔细阅读用户协议和隐私政策，并勾选“我已阅读并同意用户协议和隐私政策”",Toast.LENGTH_SHORT).show();
                    }

                });


        new HddLayoutHeight().addLayoutListener(main, btn, new HddInterface() {
            @Override
            public void onFinish() {

            }
        });

        // Prefills the phone field with the saved user code.
        inputTel.setText(SharedPreferencesUtil.getInstance().getUserCode());
    }


    /**
     * Requests every entry of permissions through RxPermissions bound to this activity; each
     * permission's result arrives as its own emission.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(permissions)
                .subscribe(permission -> { // will emit 2 Permission objects
                    if (permission.granted) {
                    } else if (permission.shouldShowRequestPermissionRationale) {
                    } else {
                    }
                });
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Resets the code input's flag before the base teardown runs.
        inputPwd.setFlag(false);
        super.onDestroy();
    }

    @Override
    public LoginPresenter getPersenter() {

        // Returns a new LoginPresenter tied to this activity on every call.
        return new LoginPresenter(this);
    }


    /**
     * 捕获back建的点击事件
     * 重写onKeyDown方法处理返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back needs two presses within 2000 ms to close: presses at 0 ms and 1500 ms finish,
        // while presses at 0 ms and 2500 ms only show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(this, R.string.exit_2s, Toast.LENGTH_SHORT).show();
                mIsExit = true;
                //2秒后改变状态
                new Handler().postDelayed(() -> mIsExit = false, 2000);
            }
            // Consumes the back key so the default behavior does not close the screen on the first
            // press.
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

}
