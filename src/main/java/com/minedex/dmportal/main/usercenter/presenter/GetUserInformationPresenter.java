/*
 * Fetches the signed-in user's profile and posts it on SmecRxBus for the login flow.
 * getUserInformationForLogin reads the saved token from SharedPreferencesUtil, so it must run
 * after login or registration has stored one. The request goes out as JSON tagged getPersonInfo. A
 * "200" code posts SUCCESSFUL_GET_USER_INFORMATION_FOR_LOGIN with the User, other codes post
 * ERROR_GET_USER_INFORMATION_FOR_LOGIN with the server message, and unsubscribe cancels by the
 * tag.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

public class GetUserInformationPresenter extends BasePresenter {
    public GetUserInformationPresenter(Context context) {
        super(context);
    }

    public void getUserInformationForLogin(String userCode) {
        Map<String, String> map = new HashMap();
        // The token travels in the JSON body here, not as a header.
        map.put("token", SharedPreferencesUtil.getInstance().getToken());
        ViseHttp.POST("getPersonInfo")
                .setJson(new Gson().toJson(map))
                .tag("getPersonInfo")
                .request(new ACallback<ResultBean<User>>() {
                    @Override
                    public void onSuccess(ResultBean<User> resultBean) {
                        switch (resultBean.getCode()) {
                            case "200":
                                SmecRxBus.get().post("SUCCESSFUL_GET_USER_INFORMATION_FOR_LOGIN", resultBean.getData());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_GET_USER_INFORMATION_FOR_LOGIN", resultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // A transport failure is reported on ERROR_LOGIN_USER, the same event
                        // LoginPresenter uses, carrying the no-network text.
                        SmecRxBus.get().post("ERROR_LOGIN_USER", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("getPersonInfo");
    }
}
