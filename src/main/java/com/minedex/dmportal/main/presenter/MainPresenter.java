package com.minedex.dmportal.main.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;

/**
 * Presenter of the main screen. MainActivity sends its requests itself, so this one only carries
 * the screen's context for the base class.
 */
public class MainPresenter extends BasePresenter {
    public MainPresenter(Context context) {
        super(context);
    }
}
