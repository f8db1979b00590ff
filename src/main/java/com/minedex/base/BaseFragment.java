package com.minedex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hwangjr.rxbus.SmecRxBus;

/**
 * Base of the app's fragments, like BaseActivity: the presenter from getPersenter() goes into
 * mPersenter in onCreate and the fragment is on the bus from onCreate to onDestroy.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPersenter;

    protected abstract P getPersenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPersenter = getPersenter();
        mPersenter.subscribe();
        SmecRxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        SmecRxBus.get().unregister(this);
        mPersenter.unsubscribe();
        super.onDestroy();
    }
}
