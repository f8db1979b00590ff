/*
 * Sends a visitor card name for a region and group to setVisitorCardName and turns the reply into
 * RxBus events. When the code is "200" it posts "setVisitorCardNameChengGong" with an empty
 * payload. Otherwise it posts "setVisitorCardNameshibai" with the server message. The request
 * carries a tag, so unsubscribe can cancel it.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

public class CardNamePresenter extends BasePresenter {
    public CardNamePresenter(Context context) {
        super(context);
    }
    public void setVisitorCardName(String regionId, String groupId, String cardName){
        // The three arguments are put into a map that Gson serializes as a flat JSON object keyed
        // regionId, groupId and cardName.
        Map<String, Object> map = new HashMap<>();
        map.put("regionId",regionId);
        map.put("groupId",groupId);
        map.put("cardName",cardName);
        ViseHttp.POST("setVisitorCardName")
                .setJson(new Gson().toJson((map)))
                .tag("setVisitorCardName")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        switch (data.getCode()) {
                            case "200":
                                // The success event carries an empty string, so listeners learn
                                // only that the update succeeded and do not get the server
                                // message.
                                SmecRxBus.get().post("setVisitorCardNameChengGong", "");
                                break;
                            default:
                                SmecRxBus.get().post("setVisitorCardNameshibai", data.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Network failure is posted on setVisitorCardNameshibai, the same
                        // event as a failure reported by the server.
                        SmecRxBus.get().post("setVisitorCardNameshibai", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Cancels pending requests under the same tag that setVisitorCardName sets.
        ViseHttp.cancelTag("setVisitorCardName");
    }
}
