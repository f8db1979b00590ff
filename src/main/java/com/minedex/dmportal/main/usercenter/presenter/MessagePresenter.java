package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.bean.ResultBean;
import com.vise.xsnow.http.ViseHttp;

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
        post("queryVisitorCards", map, true, new BusCallback<ResultBean<ArrayList<QueryVisitorCardsBean>>>(
                "queryVisitorCardsChengGong", "queryVisitorCardsShiBai") {
            @Override
            protected Object successPayload(ResultBean<ArrayList<QueryVisitorCardsBean>> resultBean) {
                return resultBean.getData() == null ? new ArrayList<QueryVisitorCardsBean>() : resultBean.getData();
            }
        });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("queryVisitorCards");
    }
}
