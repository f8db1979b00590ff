package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.vise.xsnow.http.ViseHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to text a verification code to a phone. codeType tells the server what the code
 * is for; the result goes out on the caller's pair of bus tags with the server's message.
 */
public class SendCodePresenter extends BasePresenter {
    public SendCodePresenter(Context context) {
        super(context);
    }

    public void sendVerifyCodeForLogin(String phoneNumber) {
        sendVerifyCode(phoneNumber, "login", "SUCCESSFUL_SEND_CODE_LOGIN", "ERROR_SEND_CODE_LOGIN");
    }

    public void sendVerifyCodeForRegister(String phoneNumber) {
        sendVerifyCode(phoneNumber, "register", "SUCCESSFUL_SEND_CODE_REGISTER", "ERROR_SEND_CODE_REGISTER");
    }

    public void sendVerifyCodeForChangePsw(String phoneNumber) {
        sendVerifyCode(phoneNumber, "changePsw", "SUCCESSFUL_SEND_CODE_FORGET_PSW", "ERROR_SEND_CODE_FORGET_PSW");
    }

    private void sendVerifyCode(String phoneNumber, String codeType, String successTag, String errorTag) {
        Map<String, String> map = new HashMap<>();
        map.put("userCode", phoneNumber);
        map.put("codeType", codeType);
        post("sendVerificationCode", map, false, successTag, errorTag);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("sendVerificationCode");
    }
}
