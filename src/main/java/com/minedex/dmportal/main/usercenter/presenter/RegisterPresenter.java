/*
 * Registers a new account and, when the server accepts it, signs the user in locally by saving the
 * returned token and a User built from the phone number. userRegister sends the name, the phone
 * number as userCode, the verification code and the MD5 of the password as JSON tagged
 * userRegister. A "200" code posts SUCCESSFUL_REGISTER_USER with the phone number. Other codes
 * post ERROR_REGISTER_USER with the server message, and a transport failure posts it with the
 * no-network text.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.LoginBean;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter {
    public RegisterPresenter(Context context) {
        super(context);
    }

    /**
     * 注册
     *
     * @param userName
     * @param phoneNumber
     * @param verificationCode
     * @param password
     */
    public void userRegister(String userName, String phoneNumber, String verificationCode, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        map.put("userCode", phoneNumber);
        map.put("verificationCode", verificationCode);
        // The field is named userPassword here, unlike password in LoginPresenter; both send the
        // MD5 string rather than the plain text.
        map.put("userPassword", MD5Util.string2MD5(password));
        ViseHttp.POST("userRegister")
                .setJson(new Gson().toJson(map))
                .tag("userRegister")
                .request(new ACallback<ResultBean<LoginBean>>() {
                    @Override
                    public void onSuccess(ResultBean<LoginBean> loginBeanResultBean) {
                        switch (loginBeanResultBean.getCode()) {
                            case "200":
                                User user = new User();
                                user.setUserCode(phoneNumber);
                                SharedPreferencesUtil.getInstance().setToken(loginBeanResultBean.getData().getToken());
                                // Storage happens before the success event is posted, so a
                                // subscriber can read the token at once without a separate login
                                // call.
                                SharedPreferencesUtil.getInstance().setUser(user).apply();
                                SmecRxBus.get().post("SUCCESSFUL_REGISTER_USER", phoneNumber);
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_REGISTER_USER", loginBeanResultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        SmecRxBus.get().post("ERROR_REGISTER_USER", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Cancels a pending registration by the tag set in userRegister; a request that already
        // completed has saved its token.
        ViseHttp.cancelTag("userRegister");
    }
}
