/*
 * Fetches the floor authorities assigned to a user and reports them through SmecRxBus.
 * getAllAuthority posts the user code as JSON under the getAssignAuth tag. The callback sends
 * SUCCESSFUL_GET_MY_AUTH only with a non-empty floor list; every other case sends
 * ERROR_GET_MY_AUTH with either the server message or the no-network text. unsubscribe cancels the
 * pending request through the same tag.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.Floor;
import com.minedex.dmportal.main.bean.ResultBean;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetMyAuth extends BasePresenter {
    public GetMyAuth(Context context) {
        super(context);
    }

    public void getAllAuthority(String userCode) {
        Map<String, String> map = new HashMap();
        map.put("userCode", userCode);
        ViseHttp.POST("getAssignAuth")
                .setJson(new Gson().toJson(map))
                .tag("getAssignAuth")
                .request(new ACallback<ResultBean<ArrayList<Floor>>>() {
                    @Override
                    public void onSuccess(ResultBean<ArrayList<Floor>> arrayListResultBean) {
                        switch (arrayListResultBean.getCode()) {
                            case "200":
                                // A "200" reply with a null or empty list is treated as an error,
                                // so success subscribers always receive at least one Floor. The
                                // error event then carries whatever msg the server sent with that
                                // 200 reply.
                                if (arrayListResultBean.getData() == null || arrayListResultBean.getData().size() <= 0) {
                                    SmecRxBus.get().post("ERROR_GET_MY_AUTH", arrayListResultBean.getMsg());
                                } else {
                                    SmecRxBus.get().post("SUCCESSFUL_GET_MY_AUTH", arrayListResultBean.getData());
                                }
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_GET_MY_AUTH", arrayListResultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // The string resource is resolved through mContext, so subscribers receive
                        // text.
                        SmecRxBus.get().post("ERROR_GET_MY_AUTH", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("getAssignAuth");
    }
}
