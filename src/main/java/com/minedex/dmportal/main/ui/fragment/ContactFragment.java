/*
 * Builds a two-page pager from msgFragment and newsFragment and forwards page movement over
 * SmecRxBus. refresh only asks the message list to reload. isRefresh reads the app-wide
 * new-message flag, which MsgFragment clears once the messages have been seen.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.base.BaseFragment;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MainApplication;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的消息页：内嵌“消息”和“动态”两页。翻页时把位置发给 MainActivity 的标题指示器
 * （"scrolling"：页面位置加滑动比例，"selected"：选中的页）。
 */
public class ContactFragment extends BaseFragment<BasePresenter> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ViewPager mViewpager;

    private Unbinder unbinder;
    /*页面还没建好时 MainActivity 也会调用，所以两个子页在这里就创建*/
    private MsgFragment msgFragment = new MsgFragment();
    private NewsFragment newsFragment = new NewsFragment();

    /**
     * Puts param1 and param2 into the argument bundle, so they survive the fragment being
     * recreated.
     */
    public static ContactFragment newInstance(String param1, String param2) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter getPersenter() {
        return new BasePresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // Binding fills mViewpager, so it has to happen before the adapter is set.
        unbinder = ButterKnife.bind(this, view);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(msgFragment);
        fragments.add(newsFragment);
        // The child fragment manager keeps both pages owned by this fragment, and the list is
        // fixed, so getItem always returns the same two instances.
        mViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The title indicator is shared with the card pages, so only the shown page moves it.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (getUserVisibleHint()) {
                    // Example: halfway from page 0 to page 1 posts "0.5".
                    SmecRxBus.get().post("scrolling", String.valueOf(position + positionOffset));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (getUserVisibleHint()) {
                    SmecRxBus.get().post("selected", String.valueOf(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    public ViewPager getmViewpager() {
        return mViewpager;
    }

    public MsgFragment getMsgFragment() {
        return msgFragment;
    }

    /**
     * 有未读的新消息时需要刷新
     */
    public boolean isRefresh() {
        return MainApplication.getInstances().isHasNewMessage();
    }

    /**
     * Delegates to MsgFragment.refresh, which does nothing while the list view is missing or a
     * refresh is already running.
     */
    public void refresh() {
        msgFragment.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is gone.
        unbinder.unbind();
    }
}
