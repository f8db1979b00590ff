/*
 * Shows a paged welcome guide and leaves it for the splash screen when an event asks. On create it
 * binds its views with ButterKnife and sets the forFirstTimeToEnter flag to false in SpUtils. It
 * then attaches GuideViewPagerAdapter to the ViewPager and swaps a single dot image as pages are
 * selected. Leaving is driven from outside: the RxBus subscriber for the tag enterMainActivity
 * runs on the main thread, routes to SplashActivity through ARouter, stores first_open as true and
 * finishes this activity.
 */
package com.minedex.dmportal.appstore.welcomeActivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.adapter.netadapter.GuideViewPagerAdapter;
import com.minedex.dmportal.appstore.utils.SpUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.smec.intelligent.ele.take.R;

/**
 * ARouter maps this path string to the activity, so callers can open it by path.
 */
@Route(path = "/dmportal/appstore/welcomeActivity/WelcomeGuideActivity")
public class WelcomeGuideActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.dot_img)
    ImageView img_dot;


    private GuideViewPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        setStatusBarFullTransparent();
        // Must follow setContentView, because it looks up the viewpager and dot_img views in the
        // inflated layout; initView then relies on both fields being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Written as soon as the guide opens, before the user has paged through it.
        SpUtils.putBoolean(this, "forFirstTimeToEnter", false);

        //第一页时显示第一个点
        img_dot.setImageResource(R.drawable.dat_1);

        adapter = new GuideViewPagerAdapter(this);
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every position above 1 shows the third dot, so page 2 and any later page share
                // dat_3.
                if (position == 0)
                    img_dot.setImageResource(R.drawable.dat_1);
                else if (position == 1)
                    img_dot.setImageResource(R.drawable.dat_2);
                else
                    img_dot.setImageResource(R.drawable.dat_3);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public BasePresenter getPersenter() {
        // An anonymous presenter whose subscribe only calls the BasePresenter version and adds
        // nothing else.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    @Override
    protected void onStop() {

        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Subscribe(
            tags = {
                    @Tag("enterMainActivity")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void enterMainActivity(Object event) {
        // navigation(this) starts SplashActivity from this activity, and finish then closes the
        // guide.
        ARouter.getInstance()
                .build("/dmportal/appstore/welcomeActivity/SplashActivity")
                .navigation(this);
        SpUtils.putBoolean(this, "first_open", true);
        finish();
    }

}
