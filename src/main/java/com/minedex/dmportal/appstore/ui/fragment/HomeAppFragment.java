/*
 * Shows the signed-in user's access cards as a swipeable ViewPager carousel and moves the card
 * that a Bluetooth connection succeeded on to the centre. httpPost asks the server for the cards.
 * On success, initHttpDate fills in derived fields and datebaseOpreate saves the cards locally. On
 * failure, or on the 60-second fallback, postFail reloads the cards from the local tables. Both
 * paths end in imgInit, which builds the adapter, the page listener and the activity's scan setup.
 * After a connection, setConnectPager picks a move: setPager slides the card to page 2 and
 * checkPosition reorders the list once that page settles, or onlySetPager or setOnePage only
 * refresh. All of these read and reorder the static userCardInfoList in place.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseFragment;
import com.minedex.base.BaseResponse;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.adapter.RotationPageTransformer;
import com.minedex.dmportal.appstore.adapter.netadapter.MyPagerNetAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.DoorToFloor;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.customViews.FixedSpeedScroller;
import com.minedex.dmportal.appstore.customViews.IFrameLayout;
import com.minedex.dmportal.appstore.dao.CardAuthDao;
import com.minedex.dmportal.appstore.dao.DoorToFloorDao;
import com.minedex.dmportal.appstore.presenter.HomeAppPresenter;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeAppFragment extends BaseFragment<HomeAppPresenter> {

    /**
     * Shared by every instance. onCreateView replaces it, and the null guard in onSuccess may
     * replace it, while every other method changes its contents in place with clear, addAll, add
     * and remove.
     */
    public static List<CardAuth> userCardInfoList = new ArrayList<>();


    private View view = null;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(android.support.design.R.id.container)
    IFrameLayout iFrameLayout;


    private MyPagerNetAdapter mPagerAdapter;
    /**
     * currentPosition follows the selected page. scrollPosition is written only in imgInit, where
     * it is set to the starting page.
     */
    private int currentPosition, scrollPosition = 0;//当前卡片位置

    private Unbinder unbinder;


    /**
     * Set to 1 when there are at least two cards, 0 for one card, and -1 when the fallback finds
     * no cached cards. imgInit stops when it is negative, and checkPosition returns to this page
     * after a rotation.
     */
    private int setPagerPosition; //连接成功的卡片位置


    public KProgressHUD progressHUD;


    /**
     * Cleared by setPager when the connected card came from a nonzero index. checkPosition then
     * appends the old first card instead of removing duplicates, and sets this back to true.
     */
    private boolean isFirst = true;

    /**
     * True from setPager until checkPosition has undone the rotation.
     */
    private boolean isRotatePending = false;

    @BindView(R.id.no_card_layout)
    LinearLayout linearLayout;

    private Field field;

    private boolean isStartScan = false;


    /**
     * Quintic ease-out, f(t) = (t-1)^5 + 1. For example, t = 0.5 gives 1 - 0.03125 = 0.96875, so
     * almost all of the movement happens early in the 800 ms scroll.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            input -= 1.0f;
            return input * input * input * input * input + 1.0f;
        }
    };
    private FixedSpeedScroller scroller;
    private BluetoothDevice bleDevice;
    private String bleName = "";

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    /**
     * The arguments Bundle is empty, so the fragment reads no arguments.
     */
    public static HomeAppFragment newInstance() {

        Bundle args = new Bundle();

        HomeAppFragment fragment = new HomeAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected HomeAppPresenter getPersenter() {
        return new HomeAppPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife must bind before the views are used, and the HUD must exist before httpPost,
        // because both request callbacks end in a call that dismisses it.
        view = inflater.inflate(R.layout.fragment_home_app, container, false);

        unbinder = ButterKnife.bind(this, view);

        iFrameLayout.setViewPager(mViewPager);

        userCardInfoList = new ArrayList<>();

        progressHUD = KProgressHUD.create(getActivity())
                .setLabel("加载中...")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);

        pagerInit();

        httpPost(progressHUD);


        return view;
    }

    /**
     * Puts a FixedSpeedScroller into ViewPager's private mScroller field through reflection, so
     * that page changes take 800 ms with sInterpolator. Any reflection error is swallowed, and
     * then the pager keeps its default scroller.
     */
    private void pagerInit() {
        try {
            if (getContext() != null) {
                field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                scroller = new FixedSpeedScroller(mViewPager.getContext(), sInterpolator);

                scroller.setAuto(false);
                field.set(mViewPager, scroller);
                scroller.setmDuration(800);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Set to false before each request and to true in either callback, so the 60-second timer can
     * tell whether the request has answered.
     */
    boolean hasResult = false;

    public void httpPost(KProgressHUD progressHUD) {
        hasResult = false;
        ViseHttp.POST("getICCardAuth")
                .tag("getUserCardInfo")
                .connectTimeOut(60)
                .readTimeOut(60)
                .writeTimeOut(60)
                .request(new ACallback<BaseResponse<ArrayList<CardAuth>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<CardAuth>> data) {
                        hasResult = true;
                        // A successful but empty response does not fall back to the local tables,
                        // and the list keeps whatever it already holds.
                        if (data.getData() != null && data.getData().size() > 0) {
                            initHttpDate(data);
                            datebaseOpreate();
                        } else {
                            if (userCardInfoList == null) {
                                userCardInfoList = new ArrayList<>();
                            }
                        }
                        imgInit(progressHUD);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        hasResult = true;
                        postFail(progressHUD);
                    }
                });
        // Cached cards for the current user code. The 60-second fallback timer is started only
        // when this query returns rows.
        List<CardAuth> cardAuthList = MainApplication.getInstances().getDaoSession().getCardAuthDao().queryBuilder().where(CardAuthDao.Properties.CardId.eq(SharedPreferencesUtil.getInstance().getUserCode())).build().list();

        if (cardAuthList != null && cardAuthList.size() > 0) {
            // After 60 s on the main thread, if neither callback has fired, the tagged request is
            // cancelled and the cached cards are shown instead.
            Observable.timer(60, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
                if (!hasResult) {
                    ViseHttp.cancelTag("getUserCardInfo");
                    postFail(progressHUD);
                }
            });
        }


    }

    /**
     * Replaces the list's contents with the server cards, picks the starting page, and fills in
     * each card's uniqueId, contract string and front/back door flags.
     */
    public void initHttpDate(BaseResponse<ArrayList<CardAuth>> data) {

        int size = userCardInfoList.size();

        userCardInfoList.clear();
        userCardInfoList.addAll(data.getData());
        if (userCardInfoList.size() > 1) {
            setPagerPosition = 1;
        } else {
            setPagerPosition = 0;
        }

        for (int i = 0; i < userCardInfoList.size(); i++) {
            // This combined id is what checkPosition compares when it removes duplicates, and what
            // the QR screen receives.
            userCardInfoList.get(i).setUniqueId(userCardInfoList.get(i).getCardId() + userCardInfoList.get(i).getRegionId() + userCardInfoList.get(i).getGroupId());

            String contractNo = "";
            // For contract numbers [A, B], the loop gives "MJA,JXA," and then "MJA,JXA,MJB,JXB".
            // The comma is left off only after the last entry, and an empty list gives "".
            for (int j = 0; j < userCardInfoList.get(i).getContractNo().size(); j++) {
                contractNo = contractNo + "MJ" + userCardInfoList.get(i).getContractNo().get(j) + ",JX" + userCardInfoList.get(i).getContractNo().get(j) + ((j == userCardInfoList.get(i).getContractNo().size() - 1) ? "" : ",");
            }
            userCardInfoList.get(i).setContractListStr(contractNo);


            if (userCardInfoList.get(i).getFrontDoorToFloors() != null) {
                for (int j = 0; j < userCardInfoList.get(i).getFrontDoorToFloors().size(); j++) {
                    // postFail later uses this "Y"/"N" flag to split the stored door rows back
                    // into front and back lists.
                    userCardInfoList.get(i).getFrontDoorToFloors().get(j).setIsFront("Y");
                }
            }

            if (userCardInfoList.get(i).getBackDoorToFloors() != null) {
                for (int j = 0; j < userCardInfoList.get(i).getBackDoorToFloors().size(); j++) {
                    userCardInfoList.get(i).getBackDoorToFloors().get(j).setIsFront("N");
                }
            }
        }

    }


    /*
    * 网络请求失败处理 优先以本地数据为准
    * */
    private void postFail(KProgressHUD progressHUD) {
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }

        userCardInfoList.clear();
        userCardInfoList.addAll(MainApplication.getInstances().getDaoSession().getCardAuthDao().queryBuilder().where(CardAuthDao.Properties.CardId.eq(SharedPreferencesUtil.getInstance().getUserCode())).build().list());

        if (userCardInfoList == null || userCardInfoList.size() <= 0) {
            setPagerPosition = -1;
        } else {
            // Same rule as initHttpDate: page 1 when there are two or more cards, otherwise page
            // 0.
            setPagerPosition = userCardInfoList.size() > 1 ? 1 : 0;
        }

        for (int i = 0; i < userCardInfoList.size(); i++) {
            userCardInfoList.get(i).resetFrontDoorToFloors();
            userCardInfoList.get(i).resetBackDoorToFloors();
            List<DoorToFloor> doorToFloorList = new ArrayList<>();
            doorToFloorList.addAll(MainApplication.getInstances().getDaoSession().getDoorToFloorDao().queryBuilder().where(DoorToFloorDao.Properties.DataId.eq(userCardInfoList.get(i).getDataId())).build().list());
            List<DoorToFloor> doorToFloorListFront = new ArrayList<>();
            for (int j = 0; j < doorToFloorList.size(); j++) {
                // The comparison uppercases the flag, so "y" also counts as front. Any other value
                // ends up in the back list.
                if ("Y".equals(doorToFloorList.get(j).getIsFront().toUpperCase())) {
                    doorToFloorListFront.add(doorToFloorList.get(j));
                }
            }
            userCardInfoList.get(i).setFrontDoorToFloors(doorToFloorListFront);
            // After the front rows are removed, only the non-front rows remain, and these become
            // the back list.
            doorToFloorList.removeAll(doorToFloorListFront);
            userCardInfoList.get(i).setBackDoorToFloors(doorToFloorList);
        }

        imgInit(progressHUD);
    }

    /*
    * 数据库相关操作
    * */
    private void datebaseOpreate() {
        CardAuthDao cardAuthDao = MainApplication.getInstances().getDaoSession().getCardAuthDao();
        DoorToFloorDao doorToFloorDao = MainApplication.getInstances().getDaoSession().getDoorToFloorDao();
        if (userCardInfoList.size() > 0) {
            // deleteAll clears the whole table, so afterwards it holds only this response's cards.
            cardAuthDao.deleteAll();
            cardAuthDao.insertInTx(userCardInfoList);


            userCardInfoList.clear();
            userCardInfoList.addAll(MainApplication.getInstances().getDaoSession().getCardAuthDao().loadAll());
            doorToFloorDao.deleteAll();

            for (int i = 0; i < userCardInfoList.size(); i++) {

                if (userCardInfoList.get(i).getFrontDoorToFloors() != null) {
                    for (int j = 0; j < userCardInfoList.get(i).getFrontDoorToFloors().size(); j++) {
                        // Linking each door row to its card's dataId is what lets postFail find
                        // the rows again.
                        userCardInfoList.get(i).getFrontDoorToFloors().get(j).setDataId(userCardInfoList.get(i).getDataId());
                    }
                }

                if (userCardInfoList.get(i).getBackDoorToFloors() != null) {
                    for (int j = 0; j < userCardInfoList.get(i).getBackDoorToFloors().size(); j++) {
                        userCardInfoList.get(i).getBackDoorToFloors().get(j).setDataId(userCardInfoList.get(i).getDataId());
                    }
                }

                doorToFloorDao.insertInTx(userCardInfoList.get(i).getFrontDoorToFloors());
                doorToFloorDao.insertInTx(userCardInfoList.get(i).getBackDoorToFloors());

            }

        }

    }


    /**
     * An empty list shows the no-card layout and stops. Otherwise it builds a new adapter starting
     * on page 1 (or page 0 for a single card), adds the page listener, and starts the activity's
     * gyro, open-mode and shake setup. The HUD is dismissed on every path.
     */
    public void imgInit(KProgressHUD progressHUD) {

        if (userCardInfoList != null && userCardInfoList.size() > 0) {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        } else {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            progressHUD.dismiss();
            return;
        }

        if (setPagerPosition < 0 || userCardInfoList.size() <= 0 || mViewPager == null) {
            progressHUD.dismiss();
            return;
        }
        // The previous adapter is unregistered from the bus first, so that only the adapter now on
        // screen receives bus events.
        if (mPagerAdapter != null) {
            SmecRxBus.get().unregister(mPagerAdapter);
        }

        if (getContext() != null) {

            mPagerAdapter = new MyPagerNetAdapter(userCardInfoList, getContext(), setPagerPosition, ((MainActivity)getActivity()).getMsgHandler());

            mPagerAdapter.setOnICClickListener(tmpListener);

            // Opens TwoCodeActivity with the card's uniqueId, but only when the card's isQr flag
            // is "Y" in any letter case.
            mPagerAdapter.setOnQRClickListener((tmpPosition) -> {
                if ("Y".equals(userCardInfoList.get(tmpPosition).getIsQr().toUpperCase())) {
                    MainActivity activity = (MainActivity) getActivity();
                    ARouter.getInstance().build("/dmportal/appstore/TwoCodeActivity").withString("cardUnquieId", userCardInfoList.get(tmpPosition).getUniqueId()).navigation(getActivity());
                }

            });
            SmecRxBus.get().register(mPagerAdapter);
            mViewPager.setAdapter(mPagerAdapter);

            mViewPager.setPageTransformer(true, new RotationPageTransformer());

            mViewPager.setOffscreenPageLimit(2);
            if (userCardInfoList.size() > 1) {
                currentPosition = 1;
            } else {
                currentPosition = 0;
            }
            scrollPosition = currentPosition;
            mViewPager.setCurrentItem(currentPosition);
            // A negative margin makes the neighbouring cards overlap the centre card by 80 dp.
            mViewPager.setPageMargin(-DensityUtil.dip2px(getContext(), 80));
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    mPagerAdapter.notifyDataSetChanged();
                    if (MyCongfig.openMode == 1) {
                        if (((MainActivity) getActivity()) != null) {
                            MainActivity.CALL_TYPE = "ZD";
                        }
                        MainActivity activity = (MainActivity) getActivity();

                        if (activity == null) {

                            mPagerAdapter.showToast(getContext(), "UNKNOWN ERROR");
                            return;
                        }

                        // In open mode 1, moving to a page at or before setPagerPosition restarts
                        // a single BLE scan. After a connection, setConnectPager clears
                        // isScolledScan, so the next selection only clears the activity's messages
                        // and sets the flag again.
                        if (isScolledScan && position <= setPagerPosition) {
                            activity.startBLEScan("SINGLE");
                            activity.stopBLEAdvertising();
                        } else {
                            activity.removeMsg();
                            activity.removeConnectMsg();
                            isScolledScan = true;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {


                    // Runs on every scroll-state change, but checkPosition clears isRotatePending,
                    // so each rotation is finished only once, after page 2 has been reached.
                    if (currentPosition == 2 && isRotatePending) {
                        isScolledScan = false;
                        checkPosition();
                    }

                }
            });

            MainActivity activity = (MainActivity) getActivity();
            if (activity == null) {
                return;
            }

            // This setup runs only after the adapter is attached and only while the fragment has
            // an activity.
            activity.initGyro();
            activity.setInit(true);
            activity.checkOpenMode("");
            activity.setShakeMode();
            isStartScan = true;
            System.gc();
        }

        progressHUD.dismiss();

    }

    public List<CardAuth> getUserCardInfoList() {
        return userCardInfoList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. mViewPager and linearLayout are null-checked elsewhere for
        // this reason.
        unbinder.unbind();
    }

    /**
     * Set from outside through setScan. isNeedScan uses it once and then clears it.
     */
    private boolean isScan = false;
    private boolean isScolledScan = true;

    public void setScan(boolean scan) {
        isScan = scan;
    }

    /**
     * Card tap handler. It stops advertising, sets call type "SD" and starts a single scan, then
     * shows the connect tip after 100 ms. The previous 7-second timer is disposed first, so each
     * tap restarts the window. When the window ends, if the fragment is still added and the tip
     * still starts with connect_tip, advertising stops and a timeout message appears 300 ms later.
     */
    private com.minedex.dmportal.main.adapter.NewsRecycleViewAdapter.OnItemClickListener tmpListener = (tmpPosition) -> {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        MyCongfig.vibratorOpen(getActivity());
        activity.stopBLEAdvertising();
        MainActivity.CALL_TYPE = "SD";
        MainActivity.CALL_TYPE_NOT_DUPLINE = false;
        activity.startBLEScan("SINGLE");
        activity.scanFilterStatus = "SINGLE";
        Flowable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {
                    activity.textTip.setText(activity.setTip(getString(R.string.connect_tip), true));
                });
        if (activity.overDispoable != null && !activity.overDispoable.isDisposed()) {
            activity.overDispoable.dispose();
        }
        activity.overDispoable = Flowable.timer(7000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {

                    if (!isAdded() || !activity.textTip.getText().toString().startsWith(getString(R.string.connect_tip))) {
                        return;
                    }
                    activity.stopBLEAdvertising();

                    Flowable.timer(300, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(timer2 -> {
                                activity.textTip.setText("呼梯超时，请点击蓝牙按钮重试!");
                            });
                });

    };

    //设置连接成功后的卡片位置
    public void setConnectPager(int SuccessIndex, BluetoothDevice bleDevice) {
        isScolledScan = false;
        this.bleDevice = bleDevice;
        if (SuccessIndex >= 0) {
            if (userCardInfoList.size() >= 2) {
                //若不是第一张卡片，则需要移位
                if (SuccessIndex != 1) {
                    setPager(SuccessIndex);
                } else {
                    //如果是第一张卡片，则置为第二张卡片位置
                    onlySetPager(SuccessIndex);
                }
            } else if (userCardInfoList.size() == 1) {
                setOnePage();
            }
        } else {
            isNeedScan(SuccessIndex);
        }
    }

    /**
     * Example: list [A,B,C,D] with index 3. add(2, D) gives [A,B,D,C,D], and remove(4) gives
     * [A,B,D,C]. Then checkPosition appends A to get [A,B,D,C,A] and drops index 0, leaving
     * [B,D,C,A] with D on page 1. For index 2, no copy is made.
     */
    private void setPager(int successPosition) {

        if (scroller == null) {
            pagerInit();
        }
        scroller.setAuto(true);
        if (successPosition != 2) {
            userCardInfoList.add(2, userCardInfoList.get(successPosition));
            if (successPosition != 0) {
                userCardInfoList.remove(successPosition + 1);
            }

        }
        if (successPosition != 0) {
            isFirst = false;
        }
        mPagerAdapter.setPager(3);
        isRotatePending = true;
        mViewPager.setCurrentItem(2, true);

    }

    /**
     * Example for index 0: setPager gave [A,B,A,C,D]. The loop finds no copy of A from index 3 on,
     * and remove(0) leaves [B,A,C,D] with A on page 1. With two cards [A,B], [A,B,A] becomes
     * [B,A].
     */
    private void checkPosition() {
        isRotatePending = false;
        if (!isFirst) {
            userCardInfoList.add(userCardInfoList.get(0));

        } else {
            //连接成功后，判断3,4,5.。。位置是否与第一张数据重复，若重复，则删除后面的重复数据
            for (int i = userCardInfoList.size() - 1; i > 2; i--) {
                if (userCardInfoList.get(i).getUniqueId().equals(userCardInfoList.get(0).getUniqueId())) {
                    userCardInfoList.remove(i);
                }

            }


        }
        userCardInfoList.remove(0);
        mPagerAdapter.setPager(2);
        mViewPager.setAdapter(mPagerAdapter);

        // The card now on the centre page is marked as connected when the activity reports a BLE
        // method.
        if (((MainActivity) getActivity()).getBleMethod() != null) {
            userCardInfoList.get(setPagerPosition).setBlueConnect(true);
        }

        mViewPager.setCurrentItem(setPagerPosition);
        if (scroller == null) {
            pagerInit();
        }
        scroller.setAuto(false);
        isFirst = true;


    }

    /**
     * The connected card is already on page 1, so this only animates there and refreshes. Each
     * call raises the offscreen page limit by one, for example from 2 to 3.
     */
    private void onlySetPager(int successPosition) {
        if (mViewPager == null) {
            return;
        }
        if (scroller == null) {
            pagerInit();
        }
        scroller.setAuto(true);

        mViewPager.setCurrentItem(1, true);
        scroller.setAuto(false);

        mViewPager.getAdapter().notifyDataSetChanged();
        int offPage = mViewPager.getOffscreenPageLimit();
        mViewPager.setOffscreenPageLimit(offPage + 1);

        isNeedScan(successPosition);

    }

    /**
     * A negative index clears isScan. Otherwise, if setScan(true) was called, this hides the
     * activity's button when it is showing, removes the pending message, and clears the flag, so
     * each setScan(true) is used once.
     */
    private void isNeedScan(int successPosition) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (successPosition < 0) {
            isScan = false;
            return;
        }

        if (!isScan) {
            return;
        }

        if (activity.getUserCardInfo() != null && activity.getUserCardInfo().isShowButton()) {
            activity.hideButton(true);
        }
        activity.removeMsg();
        isScan = false;

    }

    private void setOnePage() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }

        mViewPager.getAdapter().notifyDataSetChanged();
        int offPage = mViewPager.getOffscreenPageLimit();
        mViewPager.setOffscreenPageLimit(offPage + 1);

        isNeedScan(0);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public int getSetPagerPosition() {
        return setPagerPosition;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public MyPagerNetAdapter getmPagerAdapter() {
        return mPagerAdapter;
    }

    public void setStartScan(boolean startScan) {
        isStartScan = startScan;
    }

    /**
     * Bus handler for the "callFlow" tag, run on the main thread. Front-map entries overwrite
     * back-map entries that have the same key. It looks up the text for the event's string value,
     * stores the call-flow fields, and posts message 5 after 600 ms.
     */
    @Subscribe(
            tags = {
                    @Tag("callFlow")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void callFlow(Object obj) {
        MainActivity activity = (MainActivity) getActivity();
        HashMap tmpMap = new HashMap();
        tmpMap.putAll(activity.getBackMap());
        tmpMap.putAll(activity.getFrontMap());
        activity.getCallFlowMap().put("content1", activity.getContent((String) tmpMap.get(obj.toString()), true));
        activity.getCallFlowMap().put("flowV1", obj.toString());
        activity.getCallFlowMap().put("isJX1", true);
        activity.getCallFlowMap().put("callFlowTip", obj.toString());
        activity.getHandler().sendEmptyMessageDelayed(5, 600);
        Log.d("mydemo11", "callFlow V==" + obj.toString());
        System.gc();
    }

    /**
     * Unregisters the last adapter that imgInit registered with the bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPagerAdapter != null) {

            SmecRxBus.get().unregister(mPagerAdapter);
        }
    }
}
