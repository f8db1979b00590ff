/*
 * Presenter whose unsubscribe, after the base class's own work, also cancels any ViseHttp request
 * tagged "getICCardAuth".
 */
package com.minedex.dmportal.appstore.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.vise.xsnow.http.ViseHttp;

public class HomeAppPresenter extends BasePresenter {
    Context mContext;

    public HomeAppPresenter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("getICCardAuth");
    }
}
