/*
 * Inflates the lift page layout, binds its views and turns off swiping on the pager, so a swipe
 * gesture no longer changes the page. The binding made in onCreateView is released in
 * onDestroyView.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minedex.base.BaseFragment;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.customViews.NoScrollViewPager;
import com.smec.intelligent.ele.take.R;

/**
 * 用梯页：一个不能手滑翻页的容器（旧版页面，现在的首页没有用到）。
 */
public class YongTiFragment extends BaseFragment<BasePresenter> {

    NoScrollViewPager mViewpager;

    private Unbinder unbinder;

    @Override
    protected BasePresenter getPersenter() {
        return new BasePresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yong_ti, container, false);
        // Binding has to come first, because mViewpager is used on the next line.
        unbinder = ButterKnife.bind(this, view);
        // With scrolling off, the pager stays on its current page until code changes it.
        mViewpager.setScroll(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound pager reference after the view is destroyed.
        unbinder.unbind();
    }
}
