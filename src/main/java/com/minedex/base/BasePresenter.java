package com.minedex.base;

import android.content.Context;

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
}
