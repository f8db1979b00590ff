/*
 * Builds a registration form from five input rows: name, phone, verification code, password and
 * repeated password. The title bar's right button validates the form and hands valid input to the
 * presenter's userRegister. The send-code button checks the phone number and starts a
 * SendCodePresenter request. Outcomes come back through RxBus handlers for the send-code and
 * registration tags, which dismiss the shared progressHUD and then show a toast, start the code
 * countdown or open the main screen. A global layout listener on mainview watches for the soft
 * keyboard and scrolls the form so the field held in scroll stays visible.
 */
package com.minedex.dmportal.main.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.MyActivityManager;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.usercenter.presenter.RegisterPresenter;
import com.minedex.dmportal.main.usercenter.presenter.SendCodePresenter;
import com.minedex.dmportal.main.util.HddInterface;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditSendText;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/RegisterActivity")
public class RegisterActivity extends BaseActivity<RegisterPresenter> {
    /**
     * Each EditSendText is the input_text_item_edit child of one of the bound row views below.
     * They are looked up in initView, so they stay null until onCreate has run ButterKnife.bind.
     */
    private EditSendText name;
    private EditSendText pwd;
    private EditSendText pwd2;
    private EditSendText phone;
    private EditSendText code;
    @BindView(R.id.title_bar_att_reg)
    CustomTitleBar titleBar;

    /**
     * Row containers from the layout. Each holds an EditSendText with the same child id, so the
     * child must be found relative to its row rather than through the activity.
     */
    @BindView(R.id.name_att_reg)
    View v_name;
    @BindView(R.id.phone_att_reg)
    View v_tel;
    @BindView(R.id.pwd_att_reg)
    View v_pwd;
    @BindView(R.id.pwd2_att_reg)
    View v_pwd2;
    @BindView(R.id.code_att_reg)
    View v_code;
    @BindView(R.id.mainview)LinearLayout mainview;
    /**
     * The field the keyboard listener keeps visible. It starts as pwd2 and is replaced by
     * whichever field's HddInterface callback ran last.
     */
    private View scroll;

    /**
     * Accepts 8 to 20 non-space characters and rejects strings drawn from only one or two of the
     * groups uppercase, lowercase, digits and non-word characters. For example, "Abcdefg1" passes
     * with three groups, but "abcdefg1" fails the lowercase-and-digit lookahead.
     */
    private String passwordPattern = "^(?![A-Za-z]+$)(?![A-Z\\d]+$)(?![A-Z\\W]+$)(?![a-z\\d]+$)(?![a-z\\W]+$)(?![\\d\\W]+$)\\S{8,20}$";

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The bind must come before initView, which reads the bound row views, title bar and
        // mainview.
        ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // The listener reads scroll on every layout pass, and scroll is assigned a few lines
        // below. Layout runs only after onCreate returns, so scroll is set by then.
        addLayoutListener(mainview);
        name = (EditSendText) v_name.findViewById(R.id.input_text_item_edit);
        phone = (EditSendText) v_tel.findViewById(R.id.input_text_item_edit);
        code = (EditSendText) v_code.findViewById(R.id.input_text_item_edit);
        pwd = (EditSendText) v_pwd.findViewById(R.id.input_text_item_edit);
        pwd2 = (EditSendText) v_pwd2.findViewById(R.id.input_text_item_edit);
        scroll = pwd2;

        name.setLoginType(EditSendText.PASSWORD);
        code.setLoginType(EditSendText.VERIFY_CODE);
        phone.setLoginType(EditSendText.PASSWORD);
        pwd.setLoginType(EditSendText.PASSWORD);
        pwd2.setLoginType(EditSendText.PASSWORD);

        name.setline();
        code.setline();
        phone.setline();
        pwd.setline();
        pwd2.setline();

        name.setEditTextHint(R.string.msg_pls_input_name);
        code.setEditTextHint(R.string.msg_pls_input_code);  //请输入验证码
        phone.setEditTextHint(R.string.msg_pls_input_phone);  //请输入手机号
        pwd.setEditTextHint(R.string.reg_pwd);      //   登录密码
        pwd2.setEditTextHint(R.string.reg_pwd2);      //   再次输入密码

        code.setToastTextSize(14);

        // Length caps come from integer resources. A LengthFilter drops any typed or pasted
        // characters beyond the cap.
        int maxNameLength = getResources().getInteger(R.integer.max_name_length);
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});

        int maxCodeLength = getResources().getInteger(R.integer.max_code_length);
        code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCodeLength)});

        int maxPhoneLength = getResources().getInteger(R.integer.max_phone_length);
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPhoneLength)});

        int maxPswLength = getResources().getInteger(R.integer.max_psw_length);
        pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPswLength)});
        pwd2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPswLength)});
        // The code and phone fields take numeric input only. The flag set on code here is set back
        // to false in errorSendCode.
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        code.setFlag(true); // 设置第一次进来是获取验证码
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        name.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT);
        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 设置passWordEditText的masked
        pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());

        name.setimage(getResources().getDrawable(R.drawable.headimg));
        code.setimage(getResources().getDrawable(R.drawable.email));
        phone.setimage(getResources().getDrawable(R.drawable.phone));
        pwd.setimage(getResources().getDrawable(R.drawable.pwd));
        pwd2.setimage(getResources().getDrawable(R.drawable.pwd));

        // Gives every row icon the same size; see setXY.
        setXY(name.getimage());
        setXY(code.getimage());
        setXY(phone.getimage());
        setXY(pwd.getimage());
        setXY(pwd2.getimage());

        // Each callback makes its own field the target that the keyboard listener scrolls into
        // view.
        name.setHddInterface(new HddInterface() {
            @Override
            public void onFinish() {
                scroll = name;
            }
        });
        phone.setHddInterface(new HddInterface() {
            @Override
            public void onFinish() {
                scroll = phone;
            }
        });
        pwd2.setHddInterface(new HddInterface() {
            @Override
            public void onFinish() {
                scroll = pwd2;
            }
        });
        code.setHddInterface(new HddInterface() {
            @Override
            public void onFinish() {
                scroll = code;
            }
        });
        pwd.setHddInterface(new HddInterface() {
            @Override
            public void onFinish() {
                scroll = pwd;
            }
        });


        titleBar.setTitle(getString(R.string.reg));
        // The back button only finishes. The right text button gets the id topbar_right_button,
        // which the submit stream below looks up by that id.
        titleBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);
        titleBar.addRightTextButton(R.string.reg_finish, R.id.topbar_right_button);

        // debounce emits a click only after 700 ms with no further click, and it emits on a timer
        // thread. observeOn therefore moves the handler back to the main thread before it touches
        // views and the HUD. For example, three taps 200 ms apart send one request, 700 ms after
        // the last tap.
        RxView.clicks(code.getSendVerifyCodeButton())
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    String phoneNum = phone.getText().toString();
                    // A valid number shows the HUD, which the send-code RxBus handlers dismiss. An
                    // invalid number only shows msg_err_phone.
                    if (code.checkPhoneNum(phoneNum, this)){
                        progressHUD.show();
                        SendCodePresenter presenter = new SendCodePresenter(this);
                        presenter.sendVerifyCodeForRegister(phoneNum);
                    }else{
                        Toast.makeText(code.getContext(), R.string.msg_err_phone, Toast.LENGTH_SHORT).show();
                    }
                });

        // throttleFirst passes the first tap and drops further taps for 600 ms, so a double tap
        // submits once. No observeOn is needed here, because throttleFirst passes the first click
        // on the thread it arrived on.
        RxView.clicks(findViewById(R.id.topbar_right_button))
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only the name is trimmed; the other values are used exactly as typed.
                        String nameText = name.getText().toString().trim();
                        String phoneText = phone.getText().toString();
                        String codeText = code.getText().toString();
                        String pwdText = pwd.getText().toString();
                        String epwdText = pwd2.getText().toString();
                        //校验密码强度
                        if(pwdText.matches(passwordPattern) && epwdText.matches(passwordPattern)){
                        }else{
                            // Both entries must match passwordPattern. This check runs first, so
                            // an empty password field gets this strength message rather than the
                            // required-fields message.
                            Toast.makeText(RegisterActivity.this, "当前账户密码安全强度较低，请重新设置密码。要求密码长度大于或等于8位，至少包含三种不同的字符，如数字，标点，大小写字母。", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        // Any empty field stops here. A name of only spaces counts as empty
                        // because it was trimmed.
                        if (nameText.equals("") || phoneText.equals("") || pwdText.equals("") || epwdText.equals("") || codeText.equals("")) {
                            Toast.makeText(RegisterActivity.this, getString(R.string.msg_pls_input_required), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The phone must be exactly 11 characters; for example, a 10-digit entry
                        // is rejected with msg_err_phone.
                        if (phoneText.length() != 11) {
                            Toast.makeText(RegisterActivity.this, getString(R.string.msg_err_phone), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The two password entries must be identical, with case counted.
                        if (!pwdText.equals(epwdText)) {
                            Toast.makeText(RegisterActivity.this, getString(R.string.msg_pwd_accordance), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (pwdText.length()<6){
                            Toast.makeText(RegisterActivity.this, getString(R.string.reg_pwd), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The HUD stays up until one of the registration RxBus handlers dismisses
                        // it.
                        progressHUD.show();
                        mPersenter.userRegister(nameText, phoneText, codeText, pwdText);
                    }
                });

    }

    /**
     * Runs on the main thread for SUCCESSFUL_GET_USER_INFORMATION_BY_REGISTER. It stores the user
     * through SharedPreferencesUtil and routes to /dmportal/MainActivity without extras. It then
     * dismisses the HUD and closes this screen.
     */
    @Subscribe(tags = {@Tag("SUCCESSFUL_GET_USER_INFORMATION_BY_REGISTER")}, thread = EventThread.MAIN_THREAD)
    public void successfulGetUserInformation(User user) {
        SharedPreferencesUtil.getInstance().setUser(user).apply();
        Toast.makeText(this, getString(R.string.msg_success_login), Toast.LENGTH_SHORT).show();
        SharedPreferencesUtil.getInstance().setUser(user).apply();
        ARouter.getInstance().build("/dmportal/MainActivity").navigation();
        progressHUD.dismiss();
        finish();
    }

    /**
     * Handles SUCCESSFUL_REGISTER_USER by opening the main screen with the phone as the "phone"
     * extra. This activity finishes only in onArrival, so it stays open if the route does not
     * arrive. The toast shows as soon as navigation starts.
     */
    @Subscribe(tags = {@Tag("SUCCESSFUL_REGISTER_USER")}, thread = EventThread.MAIN_THREAD)
    public void successfulRegister(String phone) {
        progressHUD.dismiss();
        ARouter.getInstance().build("/dmportal/MainActivity")
                .withString("phone", phone)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
        Toast.makeText(this, R.string.RegisterSuccess, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the error text carried by ERROR_REGISTER_USER and leaves the form filled, so the user
     * can correct it and submit again.
     */
    @Subscribe(tags = {@Tag("ERROR_REGISTER_USER")}, thread = EventThread.MAIN_THREAD)
    public void errorRegister(String str) {
        progressHUD.dismiss();
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing to the base class's teardown.
        super.onDestroy();
    }

    /**
     * When a code has been sent, starts the countdown on the code field and shows the message the
     * event carries.
     */
    @Subscribe(tags = {@Tag("SUCCESSFUL_SEND_CODE_REGISTER")}, thread = EventThread.MAIN_THREAD)
    public void successfulSendCode(String s) {
        code.startCount();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        progressHUD.dismiss();
    }

    /**
     * On failure, sets the code field's flag to false, the opposite of the true set in initView,
     * then shows the error text.
     */
    @Subscribe(tags = {@Tag("ERROR_SEND_CODE_REGISTER")}, thread = EventThread.MAIN_THREAD)
    public void errorSendCode(String s) {
        progressHUD.dismiss();
        code.setFlag(false);
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * The anonymous subclass only forwards subscribe to RegisterPresenter, so it behaves like a
     * plain RegisterPresenter bound to this activity.
     */
    @Override
    public RegisterPresenter getPersenter() {
        return new RegisterPresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }


    /**
     * Sets the icon's layout size to 100 x 100 raw pixels, not dp. It also caps the maximum width
     * and height at 50 dp, converted with DensityUtil.
     */
    private void setXY(ImageView imageView){
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width  =100;
        layoutParams.height =100;
        imageView.setLayoutParams(layoutParams);
        imageView.setMaxWidth(DensityUtil.dip2px(RegisterActivity.this,50));
        imageView.setMaxHeight(DensityUtil.dip2px(RegisterActivity.this,50));
    }

    /**
     * Checks on each global layout pass whether the soft keyboard covers part of the window,
     * judged from the visible display frame.
     */
    public void addLayoutListener(final View main) {

        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect rect = new Rect();

                        main.getWindowVisibleDisplayFrame(rect);

                        // This is the height of the root view hidden below the visible frame; more
                        // than 60 dp is taken as the keyboard being open. The dp conversion uses
                        // the current activity from MyActivityManager.
                        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                        if (mainInvisibleHeight > dp2px(MyActivityManager.getInstance().getCurrentActivity(), 60)) {

                            int[] location = new int[2];
                            // Gets the target field's window coordinates. scrollHeight is how far
                            // the field's bottom edge lies below the visible frame.
                            scroll.getLocationInWindow(location);

                            int scrollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                            // For example, at density 2.0 a frame bottom of 1200 and a field
                            // bottom of 1300 give 100 px, which exceeds 40 px. The form then
                            // scrolls to 100 + 40 = 140 px, leaving a 20 dp gap above the
                            // keyboard.
                            if (scrollHeight > dp2px(MyActivityManager.getInstance().getCurrentActivity(), 20)) {
                                main.scrollTo(0, scrollHeight+dp2px(MyActivityManager.getInstance().getCurrentActivity(), 20));
                            }
                        } else {

                            // With the keyboard closed, or less than 60 dp covered, the form
                            // returns to its unscrolled position.
                            main.scrollTo(0, 0);

                        }
                    }
                });
    }
    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.0, 60 dp gives (int)(120
     * + 0.5) = 120, and 20.3 dp gives (int)(40.6 + 0.5) = 41.
     */
    public  int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
