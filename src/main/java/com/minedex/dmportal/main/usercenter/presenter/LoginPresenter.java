/*
 * Logs a user in with either a password or a verification code and, on success, stores the session
 * before announcing it on SmecRxBus. userLogin builds a JSON body tagged userLogin. A "200" reply
 * saves the returned token and a User holding the phone number through SharedPreferencesUtil, then
 * posts SUCCESSFUL_LOGIN_USER with the phone number. Other codes and transport failures post
 * ERROR_LOGIN_USER. Later calls, such as the profile lookup, read the token saved here.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.LoginBean;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditSendText;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter {


    public LoginPresenter(Context context) {
        super(context);
    }

    /**
     * 登陆
     *
     * @param credential
     * @param type
     */
    public void userLogin(String phoneNumber, String credential, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("userCode", phoneNumber);
        // Only EditSendText.PASSWORD selects password login, which sends the MD5 of the credential
        // with loginType mpl. Any other type value sends the credential unchanged as a
        // verification code with loginType mcl.
        if (type == EditSendText.PASSWORD) {
            map.put("password", MD5Util.string2MD5(credential));
            map.put("loginType", "mpl");
        } else {
            map.put("verificationCode", credential);
            map.put("loginType", "mcl");
        }
        ViseHttp.POST("userLogin")
                .setJson(new Gson().toJson(map))
                .tag("userLogin")
                .request(new ACallback<ResultBean<LoginBean>>() {
                    @Override
                    public void onSuccess(ResultBean<LoginBean> loginBeanResultBean) {
                        switch (loginBeanResultBean.getCode()) {
                            case "200":
                                User user = new User();
                                user.setUserCode(phoneNumber);
                                // The token and user are written before the success event, so
                                // subscribers reacting to it can already read them from
                                // SharedPreferencesUtil.
                                SharedPreferencesUtil.getInstance().setToken(loginBeanResultBean.getData().getToken());
                                SharedPreferencesUtil.getInstance().setUser(user).apply();
                                SmecRxBus.get().post("SUCCESSFUL_LOGIN_USER", phoneNumber);
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_LOGIN_USER", loginBeanResultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Log.e("onFail: ",""+i);
                        Log.e("onFail: ",""+s);
                        SmecRxBus.get().post("ERROR_LOGIN_USER", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("userLogin");
    }

}
