package com.minedex.base;

import android.content.Context;

import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;

/**
 * Base of every presenter. The screen that owns it calls subscribe() once it is created and
 * unsubscribe() when it is destroyed; presenters override unsubscribe() to cancel their requests.
 */
public class BasePresenter {
    protected Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public void subscribe() {
    }

    public void unsubscribe() {
    }

    /**
     * POSTs body as JSON to the endpoint, tagged with the endpoint's name (for ViseHttp.cancelTag)
     * and, when withToken, with the signed-in user's token.
     */
    protected void post(String endpoint, Object body, boolean withToken, ACallback<?> callback) {
        PostRequest request = ViseHttp.POST(endpoint).setJson(new Gson().toJson(body));
        if (withToken) {
            request.addHeader("token", SharedPreferencesUtil.getInstance().getToken());
        }
        request.tag(endpoint).request(callback);
    }

    /** post() whose reply goes out on the bus as {@link BusCallback} does, with the server's message. */
    protected void post(String endpoint, Object body, boolean withToken, String successTag, String errorTag) {
        post(endpoint, body, withToken, new BusCallback<ResultBean>(successTag, errorTag) {
        });
    }

    /**
     * Posts successPayload() on successTag for code "200", else the server's message on errorTag;
     * a failed request posts the no-network message on errorTag. Make it as an anonymous subclass
     * ({@code new BusCallback<ResultBean<X>>(...) {...}}): the request reads the reply's type from it.
     */
    protected class BusCallback<T extends ResultBean> extends ACallback<T> {
        private final String successTag;
        private final String errorTag;

        protected BusCallback(String successTag, String errorTag) {
            this.successTag = successTag;
            this.errorTag = errorTag;
        }

        /** What goes out on successTag: the server's message unless overridden. */
        protected Object successPayload(T resultBean) {
            return resultBean.getMsg();
        }

        @Override
        public void onSuccess(T resultBean) {
            if (resultBean.getCode().equals("200")) {
                SmecRxBus.get().post(successTag, successPayload(resultBean));
            } else {
                SmecRxBus.get().post(errorTag, resultBean.getMsg());
            }
        }

        @Override
        public void onFail(int i, String s) {
            SmecRxBus.get().post(errorTag, mContext.getString(R.string.msg_no_network));
        }
    }
}
