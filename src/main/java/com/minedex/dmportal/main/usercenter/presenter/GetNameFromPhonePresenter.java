/*
 * Looks up a member's name from a phone number and publishes the answer on SmecRxBus. getUserName
 * sends the number as memberPhone in a JSON POST tagged getMemberNameByPhone. A "200" code posts
 * SUCCESSFUL_GET_USERNAME with the reply's data. Any other code posts ERROR_GET_USERNAME with the
 * server message, and a transport failure posts it with the no-network text. unsubscribe cancels
 * by that tag.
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

public class GetNameFromPhonePresenter extends BasePresenter {
    public GetNameFromPhonePresenter(Context context) {
        super(context);
    }

    public void getUserName(String phoneNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("memberPhone", phoneNumber);
        ViseHttp.POST("getMemberNameByPhone")
                .setJson(new Gson().toJson(map))
                .tag("getMemberNameByPhone")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        switch (resultBean.getCode()) {
                            case "200":
                                SmecRxBus.get().post("SUCCESSFUL_GET_USERNAME", resultBean.getData());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_GET_USERNAME", resultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        SmecRxBus.get().post("ERROR_GET_USERNAME", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("getMemberNameByPhone");
    }
}
