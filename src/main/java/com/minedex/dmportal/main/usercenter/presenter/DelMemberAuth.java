/*
 * Sends a PersonFloor as JSON to delMemberAuth and reports the result on RxBus, choosing one of
 * two event families by the bean's delType. When delType equals "Member" the events are
 * SUCCESSFUL_GET_DelMemberAuth and ERROR_GET_GET_DelMemberAuth. For any other value, including
 * null, they are SUCCESSFUL_GET_DelMemberFlow and ERROR_GET_GET_DelMemberFlow. Success means code
 * "200", and the events carry the server message.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;
import android.util.Log;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.PersonFloor;
import com.minedex.dmportal.main.bean.ResultBean;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.ArrayList;

public class DelMemberAuth extends BasePresenter {
    public DelMemberAuth(Context context) {
        super(context);
    }

    public void DelMemberAuths(PersonFloor postBean) {
        Log.e("DelMemberAuths: ", new Gson().toJson(postBean));
        ViseHttp.POST("delMemberAuth")
                .setJson(new Gson().toJson(postBean))
                .tag("delMemberAuth")
                .request(new ACallback<ResultBean<ArrayList<String>>>() {
                    @Override
                    public void onSuccess(ResultBean<ArrayList<String>> data) {
                        switch (data.getCode()) {
                            case "200":
                                // delType is read when the reply arrives, not when the request is
                                // sent, so changing it on the same bean in the meantime changes
                                // which event is posted. The literal comes first in equals, so a
                                // null delType takes the Flow branch instead of throwing.
                                if ("Member".equals(postBean.getDelType())) {
                                    SmecRxBus.get().post("SUCCESSFUL_GET_DelMemberAuth", data.getMsg());
                                } else {
                                    SmecRxBus.get().post("SUCCESSFUL_GET_DelMemberFlow", data.getMsg());
                                }
                                break;
                            default:
                                if ("Member".equals(postBean.getDelType())) {
                                    SmecRxBus.get().post("ERROR_GET_GET_DelMemberAuth", data.getMsg());
                                } else {
                                    SmecRxBus.get().post("ERROR_GET_GET_DelMemberFlow", data.getMsg());
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Network failure posts the error event of the family picked by delType.
                        if ("Member".equals(postBean.getDelType())) {
                            SmecRxBus.get().post("ERROR_GET_GET_DelMemberAuth", mContext.getString(R.string.msg_no_network));
                        } else {
                            SmecRxBus.get().post("ERROR_GET_GET_DelMemberFlow", mContext.getString(R.string.msg_no_network));
                        }

                    }
                });
    }


    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("delMemberAuth");
    }
}
