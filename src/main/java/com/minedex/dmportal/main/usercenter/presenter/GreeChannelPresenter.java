/*
 * Sends card settings for a group to the v2/card endpoints: start and arrival floors, a wait time,
 * and a multipart background upload. Each method authenticates by sending the saved token as a
 * token header. Each posts the whole ResultBean on SmecRxBus under an event named after the
 * method, leaving the code check to subscribers. Failures are only logged, so no bus event fires
 * when a request fails. None of these requests sets a tag, and the class keeps BasePresenter's
 * unsubscribe, so nothing here cancels them.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class GreeChannelPresenter extends BasePresenter {
    public GreeChannelPresenter(Context context) {
        super(context);
    }

    public void getupdateFloor(String groupId, String startFloor, String arriveFloor) {
        Map<String, String> map = new HashMap();
        // The account comes from the saved user code, so login or registration must have stored a
        // user first.
        map.put("userAccount", SharedPreferencesUtil.getInstance().getUserCode());
        map.put("groupId", groupId);
        map.put("startFloor", startFloor);
        map.put("arriveFloor", arriveFloor);
        Log.d("getupdateFloor: ", new Gson().toJson(map));
        ViseHttp.POST("v2/card/updateFloor")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // The event name is the only link to subscribers and must match the name
                        // they subscribe to.
                        SmecRxBus.get().post("getupdateFloor", resultBean);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Log.d("onSuccess: ", i + "");
                        Log.d("onSuccess: ", s + "");
                    }
                });

    }

    /**
     * Sends only the group and the wait time; unlike getupdateFloor, no account field is included.
     */
    public void getupdateWaitTime(String groupId, String waitTime) {
        Map<String, String> map = new HashMap();
        map.put("groupId", groupId);
        map.put("waitTime", waitTime);
        Log.d("getupdateFloor: ", new Gson().toJson(map));
        ViseHttp.POST("v2/card/updateWaitTime")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        SmecRxBus.get().post("getupdateWaitTime", resultBean);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Log.d("onSuccess: ", i + "");
                        Log.d("onSuccess: ", s + "");
                    }
                });

    }

    /**
     * The caller builds the multipart body with all its parts. It is sent as the raw request body
     * instead of JSON.
     */
    public void updateBackgroud(MultipartBody multipartBody) {
        ViseHttp.POST("v2/card/updateBackgroud")
                .setRequestBody(multipartBody)
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        Log.d("onSuccess: ", resultBean + "");
                        SmecRxBus.get().post("updateBackgroud", resultBean);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Log.d("onSuccess: ", i + "");
                        Log.d("onSuccess: ", s + "");
                    }
                });
    }
}
