/*
 * Asks the server for the group members tied to a user code and relays the outcome over SmecRxBus
 * instead of returning it. getGroupMembers sends a JSON POST tagged getMemberInfo. Its callback
 * turns a "200" code into SUCCESSFUL_GET_GROUPS_INFORMATION with the user list, and any other code
 * or a transport failure into ERROR_GET_GROUPS_INFORMATION. unsubscribe cancels by the same tag,
 * so the two tag strings must stay identical.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.User;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetGroupPresenter extends BasePresenter {
    public GetGroupPresenter(Context context) {
        super(context);
    }

    public void getGroupMembers(String userCode) {
        Map<String, String> map = new HashMap<>();
        map.put("userCode", userCode);
        Log.e("getGroupMembers: ", new Gson().toJson(map));
        ViseHttp.POST("getMemberInfo")
                .setJson(new Gson().toJson(map))
                .tag("getMemberInfo")
                .request(new ACallback<ResultBean<ArrayList<User>>>() {
                    @Override
                    public void onSuccess(ResultBean<ArrayList<User>> arrayListResultBean) {
                        // The code is compared as a string, so only exactly "200" counts as
                        // success. The data is passed on as it arrived, with no check for null or
                        // an empty list.
                        switch (arrayListResultBean.getCode()) {
                            case "200":
                                SmecRxBus.get().post("SUCCESSFUL_GET_GROUPS_INFORMATION", arrayListResultBean.getData());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_GET_GROUPS_INFORMATION", arrayListResultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        SmecRxBus.get().post("ERROR_GET_GROUPS_INFORMATION", R.string.msg_no_network);
                    }
                });

    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("getMemberInfo");
    }
}
