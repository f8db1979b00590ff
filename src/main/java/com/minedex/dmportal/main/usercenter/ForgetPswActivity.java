/*
 * Handles resetting the signed-in user's password with an SMS verification code. initView styles
 * the fields, fills the phone field from the stored user code and locks it, and then wires two
 * click streams. The send-code button asks SendCodePresenter for a code. The title bar's right
 * button validates the new password and hands phone, code and password to the ChangePswPresenter.
 * Replies come back as RxBus events with string payloads, handled on the main thread; each one
 * hides the progress HUD that its request showed, and a successful change routes to the main
 * screen and closes this one.
 */
package com.minedex.dmportal.main.usercenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.usercenter.presenter.ChangePswPresenter;
import com.minedex.dmportal.main.usercenter.presenter.SendCodePresenter;
import com.minedex.dmportal.main.util.HddInterface;
import com.minedex.dmportal.main.util.HddLayoutHeight;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.minedex.dmportal.main.view.EditSendText;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/usercenter/ForgetPswActivity")
public class ForgetPswActivity extends BaseActivity<ChangePswPresenter> {


    /**
     * New password rule: 8 to 20 non-whitespace characters, and each negative lookahead rejects a
     * string built from only two character groups (letters only, upper plus digits, upper plus
     * symbols, lower plus digits, lower plus symbols, digits plus symbols). So at least three of
     * uppercase, lowercase, digits and symbols are needed: "Abcdefg1" passes, while "abcdefg1"
     * fails on the lowercase-plus-digit lookahead.
     */
    private String passwordPattern = "^(?![A-Za-z]+$)(?![A-Z\\d]+$)(?![A-Z\\W]+$)(?![a-z\\d]+$)(?![a-z\\W]+$)(?![\\d\\W]+$)\\S{8,20}$";

    @BindView(R.id.title_bar_att_forget)
    CustomTitleBar titleBar;
    @BindView(R.id.phone_att_forget)
    EditDeleteText phone;//手机号
    @BindView(R.id.code_att_forget)
    EditSendText code;//验证码
    @BindView(R.id.pwd_att_forget)
    EditDeleteText pwd;//新密码
    @BindView(R.id.pwd2_att_forget)
    EditDeleteText pwd2;//再次确定新密码
    @BindView(R.id.mainview)
    LinearLayout mainview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind, since it dereferences every bound view.
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        code.setimage(getResources().getDrawable(R.drawable.code));//设置文字的图标
        pwd.setimage(getResources().getDrawable(R.drawable.pwd));
        pwd2.setimage(getResources().getDrawable(R.drawable.pwd));
        phone.setTextColor(com.luck.picture.lib.R.color.black);
        code.setTextColor(com.luck.picture.lib.R.color.black);
        pwd.setTextColor(com.luck.picture.lib.R.color.black);
        pwd2.setTextColor(com.luck.picture.lib.R.color.black);
        phone.setHintColor(R.color.color_light_gray);
        code.setHintColor(R.color.color_light_gray);
        pwd.setHintColor(R.color.color_light_gray);
        pwd2.setHintColor(R.color.color_light_gray);
        code.setToastTextColor(com.luck.picture.lib.R.color.black);//倒计时提示字体和相关数字
        code.setToastTextSize(14);
        //显示底部的横线
        phone.setline();
        code.setline();
        pwd.setline();
        pwd2.setline();


        code.setLoginType(EditSendText.VERIFY_CODE);


        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码，隐藏文字

        pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码，隐藏文字
        //设置标题栏
        /*设置标题名字 */
        titleBar.setTitle(R.string.us_changepwd);
        //取消Title横线
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);

        //设置返回按钮
        titleBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        //右边全部信息修改好后的确定提交按钮
        titleBar.addRightTextButton(R.string.reg_finish, R.id.topbar_right_button);


        HddLayoutHeight hddLayoutHeight = new HddLayoutHeight();
        hddLayoutHeight.addLayoutListener(mainview, pwd2, new HddInterface() {
            @Override
            public void onFinish() {

            }
        });

        // The phone number comes from the stored user code and focus is turned off, so the user
        // cannot type a different number; the code request and the password change both read this
        // value.
        phone.setText(SharedPreferencesUtil.getInstance().getUserCode());
        phone.setFocusable(false);
        phone.setFocusableInTouchMode(false);

        code.setEditTextHint(R.string.msg_pls_input_code);
        pwd.setHint(getString(R.string.reg_pwd));
        pwd2.setHint(getString(R.string.reg_pwd2));

        pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码，隐藏文字
        pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码，隐藏文字

        // debounce passes a click only after 700 ms with no further taps, so a burst of taps sends
        // one request; debounce emits on a background scheduler, so the stream switches back to
        // the main thread before touching views.
        RxView.clicks(code.getSendVerifyCodeButton())
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    String ph = phone.getText().toString();
                    if (code.checkPhoneNum(ph, this)) {
                        progressHUD.show();
                        // A new SendCodePresenter is created per request; its result arrives
                        // through the SUCCESSFUL_SEND_CODE_FORGET_PSW or
                        // ERROR_SEND_CODE_FORGET_PSW events, which dismiss the HUD shown just
                        // above.
                        SendCodePresenter sendCodePresenter = new SendCodePresenter(this);
                        sendCodePresenter.sendVerifyCodeForChangePsw(ph);
                    } else {
                        Toast.makeText(code.getContext(), R.string.msg_err_phone, Toast.LENGTH_SHORT).show();
                    }
                });
        // The right title button got the id topbar_right_button in addRightTextButton above; this
        // lookup depends on that call having run first.
        RxView.clicks(findViewById(R.id.topbar_right_button)).subscribe((o) -> {
            String p = phone.getText().toString();
            String c = code.getText().toString();
            String p1 = pwd.getText().toString();
            String p2 = pwd2.getText().toString();
            // The strength check runs first and returns early, so a password failing the pattern
            // never reaches the later checks.
            if (!p1.matches(passwordPattern) || !p2.matches(passwordPattern)) {
                Toast.makeText(this, "当前账户密码安全强度较低，请重新设置密码。要求密码长度大于或等于8位，至少包含三种不同的字符，如数字，标点，大小写字母。", Toast.LENGTH_SHORT).show();
                return;
            }
            if (c.equals("") || p1.equals("") || p2.equals("")) {
                Toast.makeText(this, R.string.msg_pls_input_required, Toast.LENGTH_LONG).show();
            } else if (!p1.equals(p2)) {
                Toast.makeText(this, R.string.msg_pwd_accordance, Toast.LENGTH_LONG).show();
            } else if (p1.length() < 6) {
                Toast.makeText(this, R.string.cp_new, Toast.LENGTH_LONG).show();
            } else {
                progressHUD.show();
                // The outcome comes back through the ERROR_ or SUCCESSFUL_CHANGE_PASSWORD_BY_CODE
                // events, which dismiss the HUD.
                mPersenter.changePswByCode(p, "", p1, c);
            }

        });

        phone.setNoclick();
    }

    @Subscribe(tags = {@Tag("ERROR_CHANGE_PASSWORD_BY_CODE")}, thread = EventThread.MAIN_THREAD)
    public void errorChangePsw(String de) {
        progressHUD.dismiss();
        Toast.makeText(this, de, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(tags = {@Tag("SUCCESSFUL_CHANGE_PASSWORD_BY_CODE")}, thread = EventThread.MAIN_THREAD)
    public void successfulChangePsw(String de) {
        progressHUD.dismiss();
        Toast.makeText(this, de, Toast.LENGTH_SHORT).show();
        // Opens the main screen with a boolean extra set to true, keyed by the exit_en string
        // resource, then finishes this activity.
        ARouter.getInstance().build("/dmportal/MainActivity")
                .withBoolean(getString(R.string.exit_en),true)
                .navigation();
        finish();
    }

    @Subscribe(tags = {@Tag("SUCCESSFUL_SEND_CODE_FORGET_PSW")}, thread = EventThread.MAIN_THREAD)
    public void successfulSendCode(String de) {
        // The resend countdown starts only once the server has accepted the request, not on the
        // click itself.
        code.startCount();
        progressHUD.dismiss();

    }

    @Subscribe(tags = {@Tag("ERROR_SEND_CODE_FORGET_PSW")}, thread = EventThread.MAIN_THREAD)
    public void errSendCode(String de) {
        progressHUD.dismiss();

        Toast.makeText(this, de, Toast.LENGTH_SHORT).show();
    }

    @Override
    public ChangePswPresenter getPersenter() {
        // Supplies the ChangePswPresenter for this screen; the subscribe override only defers to
        // the parent.
        return new ChangePswPresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }
}
