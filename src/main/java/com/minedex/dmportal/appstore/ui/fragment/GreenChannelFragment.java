/*
 * Shows the user's cards as an overlapping, rotating ViewPager carousel, or a tips layout when
 * there are none. onCreateView binds views, builds the progress dialog, slows the pager's
 * scrolling and, when online, sends the batch switch request. Card refreshes arrive through the
 * isupdateCard bus event: httpPost fetches the list into the static userCardInfoList, then imgInit
 * runs on the UI thread to rebuild the adapter and pick the starting page. The adapter is
 * registered on the bus and owns timers, so imgInit and onDestroyView both stop and unregister the
 * old one before dropping it.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minedex.base.BaseFragment;
import com.minedex.dmportal.appstore.adapter.RotationPageTransformer;
import com.minedex.dmportal.appstore.adapter.netadapter.GreenChannelAdapter;
import com.minedex.dmportal.appstore.bean.VIPCardBean;
import com.minedex.dmportal.appstore.customViews.FixedSpeedScroller;
import com.minedex.dmportal.appstore.customViews.IFrameLayout;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.usercenter.presenter.GreeChannelPresenter;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.util.NetUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 绿色通道
 */
public class GreenChannelFragment extends BaseFragment<GreeChannelPresenter> {
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(android.support.design.R.id.container) IFrameLayout iFrameLayout;
    @BindView(R.id.no_card_layout) LinearLayout  linearLayout;
    @BindView(R.id.tv_tips) TextView tv_tips;

    private int currentPosition;
    private FixedSpeedScroller scroller;
    private Unbinder unbinder;
    GreenChannelAdapter greenChannelAdapter;
    public KProgressHUD progressHUD;
    private int scrollPosition = 0;
    /**
     * Static, so the list outlives this fragment and is shared with any caller of
     * getUserCardInfoList; httpPost replaces or clears it.
     */
    public static List<VIPCardBean.DataBean> userCardInfoList = new ArrayList<>();

    public static List<VIPCardBean.DataBean> getUserCardInfoList() {
        return userCardInfoList;
    }

    /**
     * Computes (x−1)^5 + 1, which moves fast at first and then eases out: 0 maps to 0, 0.5 to
     * 0.96875 and 1 to 1, so most of a page scroll happens in its first half.
     */
    private static final Interpolator sInterpolator = input -> {
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    };

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_green_channel, container, false);
        unbinder = ButterKnife.bind( this, view );
        iFrameLayout.setViewPager( mViewPager );

        progressHUD = KProgressHUD.create(getActivity())
                .setLabel("加载中...")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        initView();


        pagerInit();

        return view;
    }

    private void initView() {

        // When offline, only the tips text changes and no request is sent.
        if (NetUtil.getNetWorkStart(getActivity()) == NetUtil.NETWORK_NONE){
            tv_tips.setText("网络不可用. . .");
        }else{
            openEleStateAll();
        }
    }

    private Field field;

    /**
     * The hud is not shown here; it is passed on so imgInit can dismiss it when the list turns out
     * empty.
     */
    public void httpPost(KProgressHUD hud){
        ViseHttp.GET("v2/card/queryCard")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<VIPCardBean>() {
                    @Override
                    public void onSuccess(VIPCardBean data) {
                        // Only code "2000" updates the list; any other code leaves the previous
                        // list and the pager as they are, though the response is still logged.
                        if (data.getCode().equals("2000")){

                            // A fresh list is assigned rather than the old one mutated, so a
                            // reference taken earlier from getUserCardInfoList keeps the old
                            // cards.
                            userCardInfoList = new ArrayList<>();
                            userCardInfoList.clear();
                            userCardInfoList.addAll(data.getData());

                            // The callback may arrive after the fragment is detached; getActivity
                            // is then null and no UI update happens.
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(() -> {
                                    imgInit(hud);
                                });
                            }
                        }
                        Log.d("获取卡片信息: ",new Gson().toJson(data)+"  ");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("从网络获取卡片信息e: ",errMsg+"");
                        // Emptying the list sends imgInit into its no-card branch, which shows the
                        // tips layout.
                        userCardInfoList.clear();
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> {
                                imgInit(hud);
                            });
                        }
                    }
                });

        // Sent right after the card query without waiting for it, so the two responses may arrive
        // in either order.
        openEleStateAll();
    }

    public void openEleStateAll(){
        ViseHttp
                .GET("v2/card/openEleStateAll")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        Log.d("批量开通卡片实时状态开关: ",data.toString());
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }
    /**
     * Runs on the main thread whenever an isupdateCard string is posted to the bus; the string's
     * value is ignored.
     */
    @Subscribe(tags = {@Tag("isupdateCard")},thread = EventThread.MAIN_THREAD)
    public void getupdateFloor(String isOK) {
        //数据更新
        if (NetUtil.getNetWorkStart(getActivity()) == NetUtil.NETWORK_NONE){
            tv_tips.setText("网络不可用. . .");
        }else{
            httpPost(progressHUD);
        }
    }

    public void imgInit(KProgressHUD hud) {

        // Dropping the old adapter first stops its timers and bus subscription; without this each
        // refresh would leave another registered adapter behind.
        if (greenChannelAdapter != null) {
            greenChannelAdapter.stopTimers();
            SmecRxBus.get().unregister(greenChannelAdapter);
            greenChannelAdapter = null;
        }
        if (userCardInfoList != null && userCardInfoList.size() > 0) {
            linearLayout.setVisibility(View.GONE);
            mViewPager.setVisibility( View.VISIBLE );

            greenChannelAdapter = new GreenChannelAdapter(userCardInfoList, getContext(),0);
            SmecRxBus.get().register( greenChannelAdapter );
            mViewPager.setAdapter( greenChannelAdapter );
            mViewPager.setPageTransformer( true, new RotationPageTransformer() );
            mViewPager.setOffscreenPageLimit( 1 );

            String openEleGroupId = HttpConst.elevatorId;
            // With elevatorId "0" the carousel starts on the second card when there are at least
            // two: three cards give page 1, one card gives page 0.
            if (openEleGroupId.equals("0")){
                if (userCardInfoList.size() > 1){
                    currentPosition = 1;
                }else{
                    currentPosition = 0;
                }
                scrollPosition = currentPosition;
                mViewPager.setCurrentItem(currentPosition);
            }else{
                // Otherwise the page whose groupId equals elevatorId is selected. The loop does
                // not stop at a match, so with duplicates the last one wins; with none, the pager
                // keeps its default page and currentPosition keeps its old value.
                for (int i = 0;i < userCardInfoList.size();i++){
                    if (userCardInfoList.get(i).getGroupId().equals(openEleGroupId)){
                        mViewPager.setCurrentItem(i);
                    }
                }
            }

            // A negative margin of 80 dp makes neighbouring pages overlap the current one, which
            // works with RotationPageTransformer to give the stacked card look.
            mViewPager.setPageMargin(-DensityUtil.dip2px(getContext(), 80));
            mViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPosition on the visible page for getCurrentPosition and redraws
                    // the adapter's pages for the new selection.
                    currentPosition = position;
                    if (greenChannelAdapter != null) {
                        greenChannelAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            } );

            // The host must be a MainActivity or the cast throws. The gyro setup and init flag run
            // only when there are cards.
            MainActivity activity = (MainActivity) getActivity();
            if (activity == null) return;
            activity.initGyro();
            activity.setInit(true);
            System.gc();
        }else{
            mViewPager.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            // Dismisses the caller's hud once the empty state is on screen.
            hud.dismiss();
        }
    }

    private void pagerInit() {
        //设置ViewPager的滚动速度，更细腻。
        try {
            if (getContext() != null) {
                // Replaces ViewPager's private mScroller by reflection, so page changes take 800
                // ms and follow sInterpolator. If the lookup or assignment throws, the exception
                // is swallowed and the stock scroller stays.
                field = ViewPager.class.getDeclaredField( "mScroller" );
                field.setAccessible( true );
                scroller = new FixedSpeedScroller( mViewPager.getContext(), sInterpolator );
                scroller.setAuto( false );
                field.set( mViewPager, scroller );
                scroller.setmDuration( 800 );
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        // Same teardown as in imgInit, done before super so the adapter stops before the views go
        // away.
        if (greenChannelAdapter != null) {
            greenChannelAdapter.stopTimers();
            SmecRxBus.get().unregister(greenChannelAdapter);
            greenChannelAdapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(tags = {@Tag("ERWEIMA")},thread = EventThread.MAIN_THREAD)
    public void successfulGetMessage(String msg) {
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    /**
     * Holds the last page reported by onPageSelected or set in imgInit's elevatorId "0" branch.
     */
    public int getCurrentPosition() {
        return this.currentPosition;
    }



    @Override
    protected GreeChannelPresenter getPersenter() {
        // Each call builds a new presenter for the current activity.
        return new GreeChannelPresenter( getActivity() );
    }
}
