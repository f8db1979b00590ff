/*
 * Sends a Member as JSON to the addMember endpoint and reports the outcome only through RxBus
 * events, never by return value: code "200" posts SUCCESSFUL_GET_ADDMember with the server
 * message, while any other code or a network failure posts ERROR_GET_GET_ADDMember.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.Member;
import com.minedex.dmportal.main.bean.ResultBean;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

public class AddMember extends BasePresenter {
    public AddMember(Context context) {
        super(context);
    }

    /**
     * Returns at once. Listeners learn the result later from one of the two events posted by the
     * callback below.
     */
    public void AddMembers(Member postBean) {
        Log.d("AddMembers: ",""+new Gson().toJson(postBean));
        ViseHttp.POST("addMember")
                .setJson(new Gson().toJson(postBean))
                .tag("addMember")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        // The code is compared as a string, so only the exact text "200" counts as
                        // success.
                        switch (data.getCode()) {
                            case "200":
                                SmecRxBus.get().post("SUCCESSFUL_GET_ADDMember", data.getMsg());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_GET_GET_ADDMember", data.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The transport error code and message are dropped, and listeners get the
                        // localized no-network text instead.
                        SmecRxBus.get().post("ERROR_GET_GET_ADDMember", mContext.getString(R.string.msg_no_network));
                    }
                });
    }


    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Cancels pending requests under the same addMember tag that AddMembers sets.
        ViseHttp.cancelTag("addMember");
    }
}
