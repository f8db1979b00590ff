package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;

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
        ((PostRequest) ViseHttp.POST("updatePassword")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .tag("updatePassword"))
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        switch (resultBean.getCode()) {
                            case "200":
                                SmecRxBus.get().post(successTag, resultBean.getMsg());
                                break;
                            default:
                                SmecRxBus.get().post(errorTag, resultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        SmecRxBus.get().post(errorTag, mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("updatePassword");
    }
}
