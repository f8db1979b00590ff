/*
 * Nickname editor: prefills the field with the injected userName, and on a throttled Complete tap
 * validates the text and asks ChangeUserInformationPresenter to change the name. The reply arrives
 * through RxBus tags. On success the new name is stored in SharedPreferencesUtil and RESULT_OK is
 * returned. On failure the message is shown and the screen stays open.
 */
package com.minedex.dmportal.main.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.usercenter.presenter.ChangeUserInformationPresenter;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * @功能简述 修改昵称界面
 */
@Route(path = "/dmportal/appstore/ChangeNameActivity")
public class ChangeNameActivity extends BaseActivity<ChangeUserInformationPresenter> {

    @BindView(R.id.title_bar_att_name)
    CustomTitleBar titleBar;
    @BindView(R.id.et_att_name)
    EditDeleteText editDeleteText;

    @Autowired
    String userName;
    /**
     * Text sent in the last change request; the success handler saves this value instead of
     * rereading the field.
     */
    private String modifyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        // Injection must run before initView, which prefills the field from userName and later
        // places the cursor using it.
        ARouter.getInstance().inject(this);
        initView();
    }

    /**
     * 初始化View
     */
    @SuppressLint("CheckResult")
    private void initView() {
        editDeleteText.setHintText(getString(R.string.msg_pls_input_name));
        editDeleteText.setHintColor(R.color.color_light_gray);
        editDeleteText.setTextColor(com.luck.picture.lib.R.color.black);
        editDeleteText.setline();
        final InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        titleBar.setTitle(R.string.change_name).getPaint().setFakeBoldText(true);
        // throttleFirst keeps only the first click in each 600 ms window, so a double tap finishes
        // or submits only once.
        RxView.clicks(titleBar.addLeftBackImageButton())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finish());
        RxView.clicks(titleBar.addRightTextButton(R.string.complete, R.id.topbar_right_button))
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    //隐藏键盘
                    if (m != null) {
                        m.hideSoftInputFromWindow(editDeleteText.getWindowToken(), 0);
                    }
                    modifyName = editDeleteText.getText();
                    // Empty text shows a toast, text equal to the current name closes without a
                    // request, and anything else shows progress and calls the presenter.
                    if (modifyName.equals("")) {
                        Toast.makeText(ChangeNameActivity.this, R.string.msg_err_input_null, Toast.LENGTH_SHORT).show();
                    } else if (modifyName.equals(userName)) {
                        finish();
                    } else {
                        progressHUD.show();
                        mPersenter.changeUserName(modifyName);
                    }
                });
        editDeleteText.getIconHead().setVisibility(View.GONE);
        editDeleteText.getEditText().setTextSize(16);
        editDeleteText.getEditText().setPadding((int) MainApplication.DP2PX(20), 0, 0, 0);
        editDeleteText.setBackIconMarginEnd(10);
        editDeleteText.getEditText().setText(userName);
        //延时弹出键盘
        new Handler().postDelayed(() -> {
            editDeleteText.getEditText().setSelection(userName.length());
            if (m != null) {
                m.showSoftInput(getWindow().getDecorView(), 0);
            }
        }, 500);

    }

    /**
     * 修改昵称成功返回
     * @param msg   提示语
     */
    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_CHANGE_NAME")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulChangeName(String msg) {
        // Stores the submitted name and returns RESULT_OK without a result intent.
        SharedPreferencesUtil.getInstance().setUserName(modifyName);
        progressHUD.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * 修改昵称失败返回
     * @param msg   提示语
     */
    @Subscribe(
            tags = {
                    @Tag("ERROR_CHANGE_NAME")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorChangeName(String msg) {
        // Only dismisses the progress indicator; the screen stays open for another attempt.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        progressHUD.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter after the base teardown.
        mPersenter.unsubscribe();
    }

    @Override
    public ChangeUserInformationPresenter getPersenter() {
        return new ChangeUserInformationPresenter(this);
    }
}
