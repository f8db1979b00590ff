package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server the user signed out, so it can drop the token. The local sign-out does not wait
 * for it, so the reply is only logged.
 */
public class LogoutPresenter extends BasePresenter {
    public LogoutPresenter(Context context) {
        super(context);
    }

    public void logout(String userCode) {
        Map<String, String> map = new HashMap<>();
        map.put("userCode", userCode);
        post("userLogout", map, true, new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                Log.d("logout", resultBean.getCode() + " " + resultBean.getMsg());
            }

            @Override
            public void onFail(int i, String s) {
                Log.d("logout", "onFail: " + i + " " + s);
            }
        });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("userLogout");
    }
}
