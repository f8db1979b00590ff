/*
 * Fetches the detail list for a card from getMemberAuthDetail and posts the result on RxBus. On
 * code "200" it posts SUCCESSFUL_GET_GROUP_DETAIL_INFORMATION carrying the reply's data. Otherwise
 * it posts ERROR_GET_GROUP_DETAIL_INFORMATION with the server message, or with the no-network
 * string when the network fails.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.FloorUpdate;
import com.minedex.dmportal.main.bean.ResultBean;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取群组
 */
public class GetGroupDetailPresenter extends BasePresenter {
    public GetGroupDetailPresenter(Context context) {
        super(context);
    }

    public void getGroupDetail(String userId, String groupId) {
        Log.e("getGroupDetail: ",userId+"  "+groupId );
        // The parameter names differ from the JSON keys: groupId is sent as cardId, and userId is
        // sent as parentCardId.
        Map<String, Object> map = new HashMap<>();
        map.put("cardId", groupId);
        map.put("parentCardId", userId);
        ViseHttp.POST("getMemberAuthDetail")
                .setJson(new Gson().toJson((map)))
                .tag("getMemberAuthDetail")
                .request(new ACallback<ResultBean<ArrayList<FloorUpdate>>>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        switch (data.getCode()) {
                            case "200":
                                SmecRxBus.get().post("SUCCESSFUL_GET_GROUP_DETAIL_INFORMATION",data.getData());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_GET_GROUP_DETAIL_INFORMATION",data.getMsg());
                                break;
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        SmecRxBus.get().post("ERROR_GET_GROUP_DETAIL_INFORMATION", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Cancels pending requests under the same tag that getGroupDetail sets.
        ViseHttp.cancelTag("getMemberAuthDetail");
    }
}
