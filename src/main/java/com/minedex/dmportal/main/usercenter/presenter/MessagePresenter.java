package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the visitor groups whose lifts carry the given contract numbers (the non-contact call
 * page, when a lift is not in the local store yet).
 */
public class MessagePresenter extends BasePresenter {
    public MessagePresenter(Context context) {
        super(context);
    }

    /**
     * Posts "queryVisitorCardsChengGong" with the groups found (possibly none) or
     * "queryVisitorCardsShiBai" with the reason.
     */
    public void queryVisitorCards(List<String> contractNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractNo", contractNo);
        ((PostRequest) ViseHttp.POST("queryVisitorCards")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .tag("queryVisitorCards"))
                .request(new ACallback<ResultBean<ArrayList<QueryVisitorCardsBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<ArrayList<QueryVisitorCardsBean>> resultBean) {
                        switch (resultBean.getCode()) {
                            case "200":
                                SmecRxBus.get().post("queryVisitorCardsChengGong",
                                        resultBean.getData() == null ? new ArrayList<QueryVisitorCardsBean>() : resultBean.getData());
                                break;
                            default:
                                SmecRxBus.get().post("queryVisitorCardsShiBai", resultBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        SmecRxBus.get().post("queryVisitorCardsShiBai", mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("queryVisitorCards");
    }
}
