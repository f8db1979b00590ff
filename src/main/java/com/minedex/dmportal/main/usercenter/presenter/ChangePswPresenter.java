package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.util.MD5Util;
import com.vise.xsnow.http.ViseHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password, proved either by the old password or by a texted verification code.
 * Passwords travel as MD5, as at login.
 */
public class ChangePswPresenter extends BasePresenter {
    public ChangePswPresenter(Context context) {
        super(context);
    }

    /**
     * 通过旧密码修改密码
     */
    public void changePswByPsw(String userCode, String oldPassword, String newPassword, String verificationCode) {
        changePsw(userCode, oldPassword, newPassword, verificationCode,
                "SUCCESSFUL_CHANGE_PASSWORD_BY_PSW", "ERROR_CHANGE_PASSWORD_BY_PSW");
    }

    /**
     * 通过验证码修改密码
     */
    public void changePswByCode(String userCode, String oldPassword, String newPassword, String verificationCode) {
        changePsw(userCode, oldPassword, newPassword, verificationCode,
                "SUCCESSFUL_CHANGE_PASSWORD_BY_CODE", "ERROR_CHANGE_PASSWORD_BY_CODE");
    }

    /**
     * An empty or null old password or code is left out of the body.
     */
    private void changePsw(String userCode, String oldPassword, String newPassword, String verificationCode,
                           String successTag, String errorTag) {
        Map<String, String> map = new HashMap<>();
        map.put("userCode", userCode);
        if (oldPassword != null && !oldPassword.isEmpty()) {
            map.put("oldPassword", MD5Util.string2MD5(oldPassword));
        }
        if (verificationCode != null && !verificationCode.isEmpty()) {
            map.put("verificationCode", verificationCode);
        }
        map.put("newPassword", MD5Util.string2MD5(newPassword));
        post("updatePassword", map, true, successTag, errorTag);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("updatePassword");
    }
}
