/*
 * Password change screen with three masked EditDeleteText fields for the current, new and repeated
 * password, a Finish button in the title bar and a link to the forgot-password route. A tap on
 * Finish first checks both new passwords against passwordPattern, then checks for empty fields and
 * a mismatch. Only then does it show progress and ask ChangePswPresenter to change the password
 * for the stored user code. The outcome comes back through two RxBus tags: failure shows the
 * message, and success goes to the main route with an exit flag and closes this screen.
 */
package com.minedex.dmportal.main.usercenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.usercenter.presenter.ChangePswPresenter;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 安全中心里的修改密码页
 */
@Route(path = "/dmportal/usercenter/RegisterActivity")
public class ChangePswActivity extends BaseActivity<ChangePswPresenter> {

    @BindView(R.id.title_bar_cp)
    CustomTitleBar titleBar;

    @BindView(R.id.password_origin_cp)
    EditDeleteText origin;

    @BindView(R.id.password_repeat_cp)
    EditDeleteText repeat;

    @BindView(R.id.password_new_cp)
    EditDeleteText mnew;

    @BindView(R.id.forget_cp)
    TextView forget;

    @BindView(R.id.main_view_cp)
    LinearLayout mainview;

    /**
     * Accepts 8 to 20 non-whitespace characters, and the lookaheads reject any string drawn only
     * from one or two of these groups: upper case, lower case, digits and non-word characters. For
     * example, "abcd1234" fails and "Abcd1234" passes.
     */
    private String passwordPattern = "^(?![A-Za-z]+$)(?![A-Z\\d]+$)(?![A-Z\\W]+$)(?![a-z\\d]+$)(?![a-z\\W]+$)(?![\\d\\W]+$)\\S{8,20}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化View
     */
    @SuppressLint("CheckResult")
    private void initView() {
        //密码输入隐藏
        origin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        repeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mnew.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //输入提示
        origin.setHint(getString(R.string.cp_origin));
        repeat.setHint(getString(R.string.cp_repeat));
        mnew.setHint(getString(R.string.cp_new));
        //输入提示颜色
        origin.setHintColor(R.color.color_light_gray);
        repeat.setHintColor(R.color.color_light_gray);
        mnew.setHintColor(R.color.color_light_gray);
        //字体颜色
        origin.setTextColor(com.luck.picture.lib.R.color.black);
        repeat.setTextColor(com.luck.picture.lib.R.color.black);
        mnew.setTextColor(com.luck.picture.lib.R.color.black);
        //设置图标
        origin.setimage(getResources().getDrawable(R.drawable.pwd));
        repeat.setimage(getResources().getDrawable(R.drawable.pwd));
        mnew.setimage(getResources().getDrawable(R.drawable.pwd));
        //设置下划线
        mnew.setline();
        repeat.setline();
        origin.setline();
        //设置标题以及返回键
        titleBar.setTitle(R.string.us_changepwd);
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);
        titleBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        // No listener is attached here; the button is found again by id below and its clicks are
        // observed through RxView.
        titleBar.addRightTextButton(R.string.reg_finish, R.id.topbar_right_button);
        //确定修改密码
        RxView.clicks(findViewById(R.id.topbar_right_button))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    String origin_password = origin.getText().toString();
                    String new_password = mnew.getText().toString();
                    String new_password2 = repeat.getText().toString();
                    //判断新密码格式是否正确
                    if (new_password.matches(passwordPattern) && new_password2.matches(passwordPattern)) {
                        //判断输入格式是否正确
                        if (!origin_password.equals("") && !new_password.equals("") && !new_password2.equals("")) {
                            // A mismatch shows a toast; matching passwords are sent with the user
                            // code from SharedPreferencesUtil and a null last argument.
                            if (!new_password.equals(new_password2)) {
                                //输入密码不一致
                                Toast.makeText(this, R.string.msg_pwd_accordance, Toast.LENGTH_SHORT).show();

                            } else {
                                if (new_password.length() < 6) {
                                    Toast.makeText(this, R.string.cp_new, Toast.LENGTH_LONG).show();
                                } else {
                                    progressHUD.show();
                                    mPersenter.changePswByPsw(SharedPreferencesUtil.getInstance().getUserCode(),origin_password, new_password, null);
                                }
                            }
                        } else {
                            Toast.makeText(this, R.string.msg_pls_input_required, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(this,"当前账户密码安全强度较低，请重新设置密码。要求密码长度大于或等于8位，至少包含三种不同的字符，如数字，标点，大小写字母。", Toast.LENGTH_SHORT).show();
                    }
                });
        //忘记密码
        forget.setOnClickListener(v -> {
            // Opens the forgot-password route without finishing this screen.
            ARouter.getInstance()
                    .build("/dmportal/usercenter/ForgetPswActivity")
                    .navigation();
        });

    }

    /**
     * 密码修改失败
     * @param msg   提示语
     */
    @Subscribe(
            tags = {
                    @Tag("ERROR_CHANGE_PASSWORD_BY_PSW")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorChangePasswordByPsw(String msg) {
        // Hides progress and shows the returned message; the entered fields stay as typed.
        progressHUD.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 密码修改成功
     * @param msg   提示语
     */
    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_CHANGE_PASSWORD_BY_PSW")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulChangePasswordByPsw(String msg) {
        progressHUD.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Goes to the main route with the boolean extra named by the exit_en string set to true,
        // then finishes this screen.
        ARouter.getInstance().build("/dmportal/MainActivity")
                .withBoolean(getString(R.string.exit_en), true)
                .navigation();
        finish();
    }

    @Override
    public ChangePswPresenter getPersenter() {
        // Anonymous presenter whose subscribe only calls ChangePswPresenter's version.
        return new ChangePswPresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

}
