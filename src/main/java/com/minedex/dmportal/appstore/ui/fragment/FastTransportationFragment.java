/*
 * Shows the elevators that can take an express call, lets the user choose a start floor and an
 * arrival floor on two wheels, places the call and then polls the server to follow the called
 * elevators. On each resume, initView does two things when a network is present: httpPost fills
 * the static dataBeans list, which is shared with the adapter, and queryWaitTime fetches the wait
 * time. imgInit then fills the wheels, starts a 2-second poll of the elevators not being called
 * and of their occupancy, and checks for a pending request. A call runs batchHighSpeedListData
 * with type 0 as a precheck, then callExpress, whose success starts two more 2-second polls: one
 * for the called elevators' state and one for their position. Three Timers plus the main-thread
 * handler drive these polls, and onDestroyView stops them. While the static cancelCalls is
 * non-empty, replies from the state poll and from the called-position poll are dropped.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minedex.base.BaseFragment;
import com.minedex.dmportal.appstore.adapter.netadapter.FastTransportationAdapter;
import com.minedex.dmportal.appstore.bean.BatchHighSpeedListData;
import com.minedex.dmportal.appstore.bean.QueryEleExpressBean;
import com.minedex.dmportal.appstore.bean.QueryEleOccupyBean;
import com.minedex.dmportal.appstore.bean.QueryExpressState;
import com.minedex.dmportal.appstore.bean.UserExpressDemandCheckBean;
import com.minedex.dmportal.appstore.utils.AnimationUtil;
import com.minedex.dmportal.appstore.utils.SetViewListener;
import com.minedex.dmportal.appstore.utils.ShowMyToast;
import com.minedex.dmportal.appstore.utils.StringUtil;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.ui.SpeedElevatorSetupAcitivtt;
import com.minedex.dmportal.main.usercenter.presenter.GreeChannelPresenter;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.util.NetUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for the express elevator call, built on BaseFragment with a presenter from
 * getPersenter. Its views are bound by ButterKnife, and most of its behaviour runs through HTTP
 * callbacks and Timer tasks that read and change the fields declared below.
 */
public class FastTransportationFragment extends BaseFragment<GreeChannelPresenter> {


    private Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Replaced on every initView. The old instance is unregistered from the bus before the new one
     * is registered, so one adapter listens at a time.
     */
    FastTransportationAdapter fastTransportationAdapter;
    @BindView(R.id.wheel_setOut)
    WheelView wheel_setOut;
    @BindView(R.id.wheel_reach)
    WheelView wheel_reach;
    @BindView(R.id.switch_floors)
    ImageView switchFloors;
    @BindView(R.id.light_image)
    ImageView lightImage;
    @BindView(R.id.img_settings)
    ImageView img_settings;
    @BindView(R.id.huti)
    Button huti;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.hutu)
    LinearLayout hutu_ll;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Static, so it is shared by every instance and can be set by other code. While it holds any
     * non-empty text, batchHighSpeedListData and obtainElevatorInformation(1) return from their
     * success callbacks before changing any state.
     */
    public static String cancelCalls="";//判断是否取消了
    /**
     * Built once in onCreateView with a spinning style and a 0.5 dim amount; it is public, so
     * other code can show or hide it.
     */
    public KProgressHUD progressHUD;//加载动画
    /**
     * One list shared by all instances and handed to the adapter by setDataBeans. httpPost clears
     * and refills it in place rather than replacing it, so holders of the reference see the new
     * contents. Most methods here find entries by index or by matching device names and change
     * their flags.
     */
    public static List<QueryEleExpressBean.DataBean> dataBeans = new ArrayList<>();//电梯数据
    /**
     * Task last scheduled on mTimerFloor by mTimerFloorInformation.
     */
    private TimerTask mTimerTaskTimerTask;
    /**
     * Task last scheduled on mTimer by searchForElevatorFloors.
     */
    private TimerTask mTimerTask;
    /**
     * Drives the position poll of the called elevators; it is created in mTimerFloorInformation
     * and cancelled when a reply comes back empty or the view is destroyed.
     */
    private Timer mTimerFloor;
    /**
     * Drives the state poll of the called elevators; it is created in searchForElevatorFloors and
     * cancelled when a reply comes back empty or the view is destroyed.
     */
    private Timer mTimer;
    /**
     * Drives the poll of elevators that are not being called, together with the occupancy check;
     * imgInit replaces it on each run.
     */
    private Timer timer;
    /** Runs the delayed call and the delayed start of its polls; cleared when the screen ends. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the start wheel, by the swap button and by userExpressDemandCheck; callExpress sends
     * this one value for every device in the call.
     */
    private String startFloor;//选择开始楼层
    /**
     * Holds an empty string when the "无" entry is chosen on the arrival wheel; isItProhibited then
     * treats every idle elevator as selectable.
     */
    private String arriveFloor;//选择结束楼层
    /**
     * Set to true by callExpress when the call reply carries code "2000".
     */
    private boolean callSuccessful = false;//是否呼梯成功
    /**
     * Key 0 holds the listener that imgInit registers; setPageView forwards light events to it.
     * Until imgInit has run with a non-empty list the key is missing, so those events are dropped.
     */
    private HashMap<Integer, SetViewListener> setViewListenerHashMap = new HashMap<>();

    /**
     * Inflates the layout and binds the views; initView, which runs from onResume, relies on that
     * binding being done first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fast_transportation, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The progress dialog is only built here and shown elsewhere; building it needs an
        // attached activity, which onCreateView has.
        progressHUD = KProgressHUD.create(getActivity())
                .setLabel("加载中...")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        return view;
    }

    /**
     * Runs on every return to the screen, so the adapter, the click listeners and the list
     * requests are all set up again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    /**
     * 初始化View,和UI
     */
    private void initView() {
        /**网络链接状态提示切换*/
        if (NetUtil.getNetWorkStart(getActivity()) == NetUtil.NETWORK_NONE) {
            // With no network, only the tip panel is shown and no request is sent; the adapter and
            // the listeners below are still set up.
            tv_tips.setText("网络不可用. . .");
            linearLayout.setVisibility(View.VISIBLE);
            hutu_ll.setVisibility(View.GONE);
        } else {
            // The call panel is shown before the list arrives; imgInit switches back to the tip
            // panel if the list turns out to be empty.
            linearLayout.setVisibility(View.GONE);
            hutu_ll.setVisibility(View.VISIBLE);
            // Both requests are asynchronous, and their replies can arrive in either order.
            httpPost();//初始化所有电梯
            queryWaitTime();//查询等待时长
        }
        // A new layout manager is attached on every resume, together with the new adapter.
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Without this, every resume would leave one more old adapter registered on the bus.
        if (fastTransportationAdapter != null) {
            SmecRxBus.get().unregister(fastTransportationAdapter);
        }
        // The new adapter has no rows until imgInit passes it the list through setDataBeans.
        fastTransportationAdapter = new FastTransportationAdapter(getActivity());
        SmecRxBus.get().register(fastTransportationAdapter);
        rv.setAdapter(fastTransportationAdapter);
        /**点击设置按钮*/
        img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming back from the settings screen triggers onResume, which rebuilds this
                // screen through initView.
                getActivity().startActivity(new Intent(getActivity(), SpeedElevatorSetupAcitivtt.class));
            }
        });
        // The call flow checks, in order, that an elevator is selected, that a network is present
        // and that the two floors differ, then sends the type 0 precheck.
        huti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callElevatorList.clear();
                // After this, the field refers to the list of device names returned by the
                // adapter, and callExpress and the polls read that same field.
                callElevatorList = fastTransportationAdapter.getDataBeans();
                Log.d("onClick: ", "" + String.valueOf(callElevatorList));
                if (callElevatorList.size() > 0) {
                    if (NetUtil.getNetWorkStart(getActivity()) == NetUtil.NETWORK_NONE) {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        // Equal floors are refused. An empty arriveFloor, from "无", never equals a
                        // floor name, so it passes this check.
                        if (startFloor.equals(arriveFloor)) {
                            Toast.makeText(getActivity(), "出发层和目的层相同", Toast.LENGTH_SHORT).show();
                        } else {
                            // Type 0 is the precheck: its reply decides whether callExpress runs,
                            // as traced in batchHighSpeedListData.
                            batchHighSpeedListData(0, callElevatorList);
                            // This toast stays for 1500 ms while the precheck request is in
                            // flight.
                            ShowMyToast.showMyToast(getActivity(), "正在为您呼梯,请稍等", 1500);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "请至少选择一台电梯进行呼梯！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 获取云调度电梯列表
     */
    public void httpPost() {
        // GET with the stored token in the header. Only a reply with code "2000" replaces the list
        // and redraws; any other code leaves both the list and the screen as they were.
        ViseHttp.GET("v2/card/queryEleExpress")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<QueryEleExpressBean>() {
                    @Override
                    public void onSuccess(QueryEleExpressBean data) {
                        Log.d("获取云调度电梯列表: ", "" + new Gson().toJson(data));
                        if (data.getCode().equals("2000")) {
                            // Clear followed by addAll keeps the same list object, so the adapter,
                            // which already holds it, sees the new entries.
                            dataBeans.clear();
                            dataBeans.addAll(data.getData());
                            // The screen may be gone by the time the reply arrives, and imgInit
                            // needs the activity.
                            if (getActivity() == null) {
                                return;
                            }
                            imgInit();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("获取云调度电梯列表: ", "" + errMsg);
                        // Emptying the list makes imgInit take its else branch, which shows the
                        // tip panel instead of the call panel.
                        dataBeans.clear();
                        if (getActivity() == null) {
                            return;
                        }
                        // The redraw is wrapped in runOnUiThread here, while the success path
                        // calls imgInit directly.
                        getActivity().runOnUiThread(() -> {
                            imgInit();
                        });
                    }
                });
    }

    /**
     * Scratch list that imgInit clears and refills with every floor of every elevator, duplicates
     * included.
     */
    List<String> list = new ArrayList<>();

    /**
     * 图片初始化
     */
    public void imgInit() {
        // A null or empty list skips all setup below, so no poll is started and no wheel is
        // filled.
        if (dataBeans != null && dataBeans.size() > 0) {
            linearLayout.setVisibility(View.GONE);
            hutu_ll.setVisibility(View.VISIBLE);
            // Only the adapter update is posted to the UI thread; the wheel setup below runs on
            // the calling thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fastTransportationAdapter.setDataBeans(dataBeans);
                }
            });


            /*汇总所有电梯的楼层，去重后作为出发层和目的层的选项*/
            list.clear();
            // Elevators with floors [1,2,3] and [2,3,4] give the list [1,2,3,2,3,4] before
            // removeDuplicates runs.
            for (int i = 0; i < dataBeans.size(); i++) {
                for (int j = 0; j < dataBeans.get(i).getFloorList().size(); j++) {
                    list.add(dataBeans.get(i).getFloorList().get(j));
                }
            }
            List<String> strings = StringUtil.removeDuplicates(list);
            wheel_setOut.setData(strings);
            // Position 1 selects the second floor in the list, so the list needs at least two
            // distinct floors for get(1) to succeed.
            wheel_setOut.setDefaultPosition(1);
            startFloor = strings.get(1);
            List<String> strings1 = StringUtil.removeDuplicates(list);
            // Putting "无" at index 0 shifts every floor on the arrival wheel down by one position,
            // so index 2 here is the second floor in the list.
            strings1.add(0, "无");
            wheel_reach.setData(strings1);
            wheel_reach.setDefaultPosition(2);
            arriveFloor = strings1.get(2);
            // Only onWheelSelected does any work; the other three callbacks are left empty.
            wheel_setOut.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onWheelScrolled(WheelView view, int offset) {

                }

                @Override
                public void onWheelScrollStateChanged(WheelView view, int state) {

                }

                @Override
                public void onWheelSelected(WheelView view, int position) {
                    startFloor = wheel_setOut.getItem(position).toString();
                    Log.d("onWheelSelected: ", "" + startFloor + " " + arriveFloor);
                    // isItProhibited notifies adapter items, so it is posted to the UI thread. The
                    // Runnable reads both floor fields at the moment it runs.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isItProhibited(startFloor, arriveFloor);
                        }
                    });
                }

                @Override
                public void onWheelLoopFinished(WheelView view) {


                }
            });
            // Same pattern as the start wheel, except that choosing "无" stores an empty
            // arriveFloor.
            wheel_reach.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onWheelScrolled(WheelView view, int offset) {

                }

                @Override
                public void onWheelScrollStateChanged(WheelView view, int state) {

                }

                @Override
                public void onWheelSelected(WheelView view, int position) {
                    // "无" is the first entry added in imgInit; any other entry is stored as
                    // written.
                    if (wheel_reach.getItem(position).toString().equals("无")) {
                        arriveFloor = "";
                    } else {
                        arriveFloor = wheel_reach.getItem(position).toString();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isItProhibited(startFloor, arriveFloor);
                        }
                    });

                }

                @Override
                public void onWheelLoopFinished(WheelView view) {

                }
            });

            // Runs once with the default floors so that the rows show which elevators are
            // selectable before the user scrolls.
            isItProhibited(startFloor, arriveFloor);

            /** 切换到达层和出发层 */
            switchFloors.setOnClickListener(new View.OnClickListener() {
                // These fields live in the listener and keep their values between clicks, so a
                // floor not found on a wheel leaves the value from the previous click, or an empty
                // string on the first click.
                String chufa = "";
                String daoda = "";

                @Override
                public void onClick(View v) {
                    // With no destination chosen there is nothing to move onto the start wheel,
                    // since that wheel has no "无" entry.
                    if (arriveFloor.equals("")) {
                        return;
                    }
                    // Finds arriveFloor on the start wheel and selects it; if the floor appears
                    // more than once, the last match wins.
                    for (int i = 0; i < wheel_setOut.getData().size(); i++) {
                        if (wheel_setOut.getData().get(i).toString().equals(arriveFloor)) {
                            wheel_setOut.setDefaultPosition(i);
                            chufa = wheel_setOut.getData().get(i).toString();
                        }
                    }
                    // Finds startFloor on the arrival wheel; the index found already accounts for
                    // the "无" entry at index 0.
                    for (int i = 0; i < wheel_reach.getData().size(); i++) {
                        if (wheel_reach.getData().get(i).toString().equals(startFloor)) {
                            wheel_reach.setDefaultPosition(i);
                            daoda = wheel_reach.getData().get(i).toString();
                        }
                    }
                    // The fields are swapped only after both wheels have been searched, because
                    // each search reads the other field's old value.
                    startFloor = chufa;
                    arriveFloor = daoda;
                }
            });

            /**
             * 查询轮播图和电梯当前位置
             */
            // The poll of the list shown before stops.
            if (timer != null) {
                // A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is built
                // after stopping the one from the last imgInit run.
                timer.cancel();
            }
            timer = new Timer();
            // The first run starts at once, then one runs every 2000 ms on the Timer's own thread;
            // both requests are asynchronous and answer through callbacks.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Any value other than 1 selects the branch for elevators that are not being
                    // called.
                    obtainElevatorInformation(2);//获取没有进行呼梯的轮播图箭头图标
                    queryEleOccupy();
                }
            }, 0, 2000);

            //get user request once more
            //获取用户二次确认
            userExpressDemandCheck();

            // Of the listener's methods, only showLight does anything; the others are empty.
            setViewListenerHashMap.put(0, new SetViewListener() {
                @Override
                public void setBleCard(boolean isAddToZx, boolean unbind) {

                }

                @Override
                public void setCardName(String cardName) {

                }

                @Override
                public void setFace(String picture) {

                }

                @Override
                public void setButton(boolean status, String[] strAry, boolean show) {

                }

                @Override
                public void showLight(float dx) {
                    // The offset is the stored picture width times 0.03 times dx. For example, a
                    // width of 1000 and a dx of 2 give 60; the result is 0 until the width has
                    // been measured.
                    float x = Math.round(MainActivity.picWidth * 0.03 * dx);
                    AnimationUtil.showLight(lightImage, x);
                }
            });

            //初始化图片的宽高
            lightImage.post(() -> {
                // post runs after layout, when the measured sizes are set. The static isGet flag
                // means the sizes are stored only once, by whichever instance gets here first.
                if (!MainActivity.isGet) {
                    MainActivity.picHeight = lightImage.getMeasuredHeight();
                    MainActivity.picWidth = lightImage.getMeasuredWidth();
                    MainActivity.isGet = true;
                }
            });

            lightImage.setImageResource(R.drawable.light);
            // The light image is shown scaled by 3.0 through AnimationUtil.
            AnimationUtil.showLarge(lightImage, 3.0f);

            // This Handler is separate from the handler field, so onDestroyView does not remove
            // this Runnable. The null check covers the case where it fires after the fragment has
            // been detached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes the host activity is MainActivity.
                    MainActivity activity = (MainActivity) getActivity();
                    if (null == activity) {
                        return;
                    }
                    activity.initGyro();
                    activity.setInit(true);
                    // 初始化完成后释放内存
                    System.gc();
                }
            }, 1000);

        } else {
            // An empty list shows the tip panel, and none of the polls above is started.
            linearLayout.setVisibility(View.VISIBLE);
            hutu_ll.setVisibility(View.GONE);
        }
    }

    //判断电梯是否被占用
    private void queryEleOccupy() {
        // Runs every 2 seconds from the imgInit timer. For each reply entry, every shown elevator
        // with the same device name gets the reply's flag, and the adapter is told about it by
        // name.
        ViseHttp.GET("v2/card/queryEleOccupy")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<QueryEleOccupyBean>() {
                    @Override
                    public void onSuccess(QueryEleOccupyBean data) {

                        List<QueryEleOccupyBean.DataBean.ExpressDtoBean> expressDto = data.getData().getExpressDto();
                        Log.d("云调度-判断电梯是否被占用: ", "" + new Gson().toJson(expressDto));
                        for (int i = 0; i < expressDto.size(); i++) {
                            for (int j = 0; j < dataBeans.size(); j++) {
                                if (expressDto.get(i).getDeviceName().equals(dataBeans.get(j).getDeviceName())) {
                                    dataBeans.get(j).setIsItOccupied(expressDto.get(i).getEleFlag());
                                    fastTransportationAdapter.occupiedElevator(dataBeans.get(j).getDeviceName(), expressDto.get(i).getEleFlag());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("云调度-判断电梯是否被占用: ", errMsg + "  " + errCode);
                    }
                });
    }

    //get user request once more
    //获取用户二次确认
    private void userExpressDemandCheck() {
        // Looks for a pending request: entries whose device is in the shown list and whose eleType
        // is "1" are collected, their floors are adopted, and a non-empty result restarts the call
        // through the type 0 precheck.
        ViseHttp.GET("v2/card/userExpressDemandCheck")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<UserExpressDemandCheckBean>() {
                    @Override
                    public void onSuccess(UserExpressDemandCheckBean data) {
                        callElevatorList.clear();
                        // This local list hides the static field of the same name, which is why
                        // the shown list is reached through the class name below.
                        List<UserExpressDemandCheckBean.DataBean> dataBeans = data.getData();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                if (dataBeans.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName()) && dataBeans.get(i).getEleType().equals("1")
                                ) {
                                    callElevatorList.add(dataBeans.get(i).getDeviceName());
                                    // When several entries match, the floors of the last one end
                                    // up in startFloor and arriveFloor, and callExpress uses them
                                    // for every device.
                                    startFloor = dataBeans.get(i).getStartFloor();
                                    arriveFloor = dataBeans.get(i).getArriveFloor();
                                    FastTransportationFragment.dataBeans.get(j).setStartFloor(dataBeans.get(i).getStartFloor());
                                    FastTransportationFragment.dataBeans.get(j).setArriveFloor(dataBeans.get(i).getArriveFloor());
                                }
                            }
                        }
                        // With no matching entry, nothing is sent and the collected list stays
                        // empty.
                        if (callElevatorList.size() > 0) {
                            batchHighSpeedListData(0, callElevatorList);
                        }

                        Log.d("云调度-用户呼梯需求二次确认接口: ", "" + new Gson().toJson(dataBeans));
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("云调度-用户呼梯需求二次确认接口: ", errMsg + "  " + errCode);
                    }
                });
    }


    /**
     * 靠近电梯门口光效的
     */
    @Subscribe(tags = {@Tag("SET_PAGE_VIEW_SUYUN")})
    public void setPageView(SetViewListener.SetViewEvent event) {
        // Bus subscriber for the tag above; only "SHOW_LIGHT" events are forwarded, and all other
        // events are ignored.
        if (event == null)
            return;
        if ("SHOW_LIGHT".equals(event.getEvent())) {
            if (setViewListenerHashMap != null && setViewListenerHashMap.get(0) != null)
                setViewListenerHashMap.get(0).showLight(event.getDx());
        }
    }


    /**
     * 判断选中的电梯是不是禁用的
     *
     * @param startFloor
     * @param arriveFloor
     */
    private void isItProhibited(String startFloor, String arriveFloor) {
        // Each elevator whose status is null or "0" is checked. It is selectable when arriveFloor
        // is empty or when its floor list holds both floors; for example, start "2" and arrival
        // "5" against floors [1,2,3] is not selectable. Unselectable elevators lose their call and
        // selection flags. Every checked row then has its status reset to "0" and its arrival
        // floor cleared, and is redrawn. The parameters hide the floor fields.
        Log.d("选择出发层和目的层: ", "" + startFloor + " " + arriveFloor);
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getElevatorStatus() != null && !dataBeans.get(i).getElevatorStatus().equals("0")) {
                continue;
                //如果电梯在运行，停运、有调度就不执行
            }
            boolean anElevatorOptional = true;
            // An empty arriveFloor makes the elevator selectable even when its floor list is null,
            // because the check stops at the first test.
            if (!arriveFloor.equals("") && (dataBeans.get(i).getFloorList() == null || !dataBeans.get(i).getFloorList().contains(startFloor)
                    || !dataBeans.get(i).getFloorList().contains(arriveFloor))) {
                anElevatorOptional = false;
            } else {
                anElevatorOptional = true;
            }
            if (!anElevatorOptional) {
                dataBeans.get(i).setDoYouCallTheElevator(false);
                dataBeans.get(i).setSelectElevator(false);
            }

                //取消所有文字提示
                dataBeans.get(i).setElevatorStatus("0");
                // The string concatenation turns the current value into a String, so a null value
                // becomes the text "null".
                dataBeans.get(i).setdRtEleRunStatus("" + dataBeans.get(i).getdRtEleRunStatus());
                dataBeans.get(i).setRtEleDispFloor("" + dataBeans.get(i).getRtEleDispFloor());
            dataBeans.get(i).setArriveFloor("");
            dataBeans.get(i).setAnElevatorOptional(anElevatorOptional);
            // The "payload" argument asks the adapter to redraw only this row, as a partial
            // update.
            fastTransportationAdapter.notifyItemChanged(i, "payload");
        }
    }

    //获取云调度电梯等待时间
    private void queryWaitTime() {
        // On code "2000" with non-null data, the value is stored as text in the static
        // HttpConst.waitingTime for other screens to read; any other reply changes nothing.
        ViseHttp.GET("v2/card/queryWaitTime")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {

                        if (data.getCode().equals("2000") && data.getData() != null) {
                            HttpConst.waitingTime = data.getData().toString();
                        }
                        Log.d("获取云调度电梯等待时间: ", "" + new Gson().toJson(data) + "  ");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("获取云调度电梯等待时间: ", "" + errMsg);
                    }
                });
    }

    /**
     * Device names for the current call. The call button fills it from the adapter and
     * userExpressDemandCheck fills it from the server; callExpress and both state requests read
     * it.
     */
    private List<String> callElevatorList = new ArrayList<>();

    //发起呼梯
    private void callExpress() {
        // Builds one JSON object per device, each carrying the same floors. For example, devices A
        // and B going from 2 to 5 give two objects, each with deviceName, startFloor 2 and
        // arriveFloor 5; key order inside each object follows HashMap.
        List<Map<String, Object>> stringList = new ArrayList<>();
        for (int i = 0; i < callElevatorList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("deviceName", callElevatorList.get(i));
            map.put("startFloor", startFloor);
            map.put("arriveFloor", arriveFloor);
            stringList.add(map);
        }
        Log.d("云调度-获取呼梯参数: ", "" + new Gson().toJson(stringList));
        ViseHttp.POST("v2/card/callExpress")
                .setJson(new Gson().toJson(stringList))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        Log.d("云调度-获取呼梯: ", "" + new Gson().toJson(data));
                        // For each called device, the flags are set so that
                        // obtainElevatorInformation(1) will accept it: the call and selection
                        // flags are set to true and the status to "0".
                        if (data.getCode().equals("2000")) {
                            callSuccessful = true;
                            for (int i = 0; i < callElevatorList.size(); i++) {
                                for (int j = 0; j < dataBeans.size(); j++) {
                                    if (callElevatorList.get(i).equals(dataBeans.get(j).getDeviceName())) {
                                        dataBeans.get(j).setElevatorStatus("0");
                                        dataBeans.get(j).setdRtEleRunStatus("");
                                        dataBeans.get(j).setRtEleDispFloor("");
                                        dataBeans.get(j).setDoYouCallTheElevator(true);
                                        dataBeans.get(j).setStartFloor("");
                                        dataBeans.get(j).setArriveFloor("");
                                        dataBeans.get(j).setSelectElevator(true);
                                    }
                                }
                            }
                            // The position poll starts after 500 ms and the state poll after 2000
                            // ms. Both are posted through the handler field, so onDestroyView
                            // drops them if they have not run yet.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTimerFloorInformation();
                                }
                            }, 500);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchForElevatorFloors();
                                }
                            }, 2000);
                        } else {
                            // Any other code shows the server's message and starts no poll.
                            Toast.makeText(getActivity(), "" + data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("云调度-获取呼梯: ", errCode + " " + errMsg);
                        // This failure toast stays for 3000 ms; the user has to press the call
                        // button again.
                        ShowMyToast.showMyToast(getActivity(), "获取呼梯失败,请重新呼梯", 3000);

                    }
                });
    }

    //批量轮询查询电梯状态
    public void searchForElevatorFloors() {
        // Each call cancels the earlier Timer, then creates a new Timer and task and stores them in
        // the fields. The poll's work is posted to the main thread, which changes callElevatorList.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The task does nothing itself except post to the main thread, so the request is built and
        // sent from there.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The lambda reads the field on each tick, so a list assigned later is used from
                // the next poll onward.
                handler.post(() -> batchHighSpeedListData(1, callElevatorList));
            }
        };
        // The first poll runs at once, then one every 2000 ms.
        mTimer.schedule(mTimerTask, 0, 2000);
    }

    /**
     * eleType 0 is the precheck before a call and 1 is the repeated state poll. Each device is
     * sent as an object with deviceName and eleType, and the parameter hides the field of the same
     * name. When offline, no request is sent, so during polling the toast appears on every tick.
     */
    private void batchHighSpeedListData(long eleType, List<String> callElevatorList) {
        if (NetUtil.getNetWorkStart(getActivity()) == NetUtil.NETWORK_NONE) {
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            List<Map<String, Object>> stringList = new ArrayList<>();
            for (int i = 0; i < callElevatorList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("deviceName", callElevatorList.get(i));
                map.put("eleType", eleType);
                stringList.add(map);
            }
            Log.d("云调度-批量轮询查询电梯状态参数: ", new Gson().toJson(stringList));
            ViseHttp.POST("v2/card/queryExpressState")
                    .setJson(new Gson().toJson(stringList))
                    .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                    .request(new ACallback<QueryExpressState>() {
                        @Override
                        public void onSuccess(QueryExpressState data) {

                            Log.d("云调度-批量轮询查询电梯状态: ", new Gson().toJson(data));

                            // A non-empty cancelCalls drops the reply before it can change any
                            // state.
                            if (!cancelCalls.equals("")) {
                                return;
                            }

                            if (data.getCode().equals("2000")) {
                                List<QueryExpressState.DataBean> data1 = data.getData();
                                // An empty reply stops both polls and hands every shown elevator
                                // to the adapter's updateElevatorData. With type 0, the loop below
                                // then has nothing to check, so callExpress still runs.
                                if (data1.size() <= 0) {
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    if (mTimerFloor != null) {
                                        mTimerFloor.cancel();
                                    }
                                    for (int j1 = 0; j1 < FastTransportationFragment.dataBeans.size(); j1++) {
                                        fastTransportationAdapter.updateElevatorData(FastTransportationFragment.dataBeans.get(j1).getDeviceName());
                                    }
                                }
                                // Each entry must have a value of 0 or 4 for the call to go ahead.
                                // With [0,4] callExpress runs 200 ms later; with [0,2] the second
                                // entry's message is shown and no call is made.
                                if (eleType == 0) {
                                    for (int i = 0; i < data1.size(); i++) {
                                        if (data1.get(i).getValue() == 0 || data1.get(i).getValue() == 4) {
                                            continue;
                                        }
                                        // data.getData() is the same list as data1, so this shows
                                        // the message of the entry that stopped the check.
                                        Toast.makeText(getActivity(), data.getData().get(i).getMessage(), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            callExpress();
                                        }
                                    }, 200);

                                } else {
                                    // Value 2 marks a called device with status "2", and values 0
                                    // and 4 hand a called device whose status is not "0" to the
                                    // adapter; all other values are ignored.
                                    for (int i = 0; i < data1.size(); i++) {
                                        if (data1.get(i).getValue() == 2) {
                                            for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                                if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                                    // The guard means each device is marked and redrawn
                                                    // only once, on the first reply with value 2.
                                                    if (!FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("2") && FastTransportationFragment.dataBeans.get(j).isDoYouCallTheElevator()) {
                                                        FastTransportationFragment.dataBeans.get(j).setElevatorStatus("2");
                                                        FastTransportationFragment.dataBeans.get(j).setStartFloor(FastTransportationFragment.dataBeans.get(j).getStartFloor());
                                                        FastTransportationFragment.dataBeans.get(j).setArriveFloor(FastTransportationFragment.dataBeans.get(j).getArriveFloor());
                                                        FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(true);
                                                        FastTransportationFragment.dataBeans.get(j).setSelectElevator(true);
                                                        fastTransportationAdapter.notifyItemChanged(j, "payload");
                                                    }
                                                }
                                                Log.d("云调度-批量轮询查询电梯状态: ", new Gson().toJson(FastTransportationFragment.dataBeans.get(j)));
                                            }
                                        } else if (data1.get(i).getValue() == 0 || data1.get(i).getValue() == 4) {
                                            for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                                if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                                    if (!FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("0") && FastTransportationFragment.dataBeans.get(j).isDoYouCallTheElevator()) {
                                                        // updateElevatorData takes the device name; this
                                                        // file relies on it to redraw the row for that
                                                        // device.
                                                        fastTransportationAdapter.updateElevatorData(FastTransportationFragment.dataBeans.get(j).getDeviceName());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Log.d("云调度-批量轮询查询电梯状态: ", errCode + "   " + errMsg);
                            // Shown on every failing tick while the state poll runs.
                            Toast.makeText(getActivity(), "批量轮询查询电梯状态失败", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    //查询呼梯电梯的当前运行状态
    //轮播图开始变化
    public void mTimerFloorInformation() {
        // Same cancel-then-recreate pattern as searchForElevatorFloors, except that the task calls
        // obtainElevatorInformation(1) directly on the Timer thread instead of posting it to the
        // handler.
        if (mTimerFloor != null) {
            mTimerFloor.cancel();
        }
        mTimerFloor = new Timer();
        mTimerTaskTimerTask = new TimerTask() {
            @Override
            public void run() {
                obtainElevatorInformation(1);//获取正在呼梯电梯的方向
            }
        };
        // The first tick runs at once, then one every 2000 ms.
        mTimerFloor.schedule(mTimerTaskTimerTask, 0, 2000);
    }

    //获取电梯方向，1为正在进行呼梯的电梯，其他为没有进行呼梯的电梯
    private void obtainElevatorInformation(int state) {
        // Both branches POST to the same endpoint and match reply entries to shown elevators by
        // device name. State 1 sends the adapter's selected data and updates called elevators
        // whose status is not "2". Any other state sends the adapter's idle set and updates
        // elevators whose status is "0" and that are not selected.
        if (state == 1) {
            Log.d("云调度-获取正在进行呼梯电梯图标方向参数: ", "" + new Gson().toJson(fastTransportationAdapter.getselectedData()));
            ViseHttp.POST("v2/card/batchHighSpeedListData")
                    .setJson(new Gson().toJson(fastTransportationAdapter.getselectedData()))
                    .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                    .request(new ACallback<BatchHighSpeedListData>() {
                        @Override
                        public void onSuccess(BatchHighSpeedListData data) {
                            List<BatchHighSpeedListData.DataBean> data1 = data.getData();
                            Log.d("云调度-获取正在进行呼梯电梯图标方向结果: ", "" + new Gson().toJson(data));
                            // A non-empty cancelCalls drops the reply before any change.
                            if (!cancelCalls.equals("")) {
                                return;
                            }

                            // An empty reply ends both polls and hands every elevator to the
                            // adapter, so tracking stops once the server lists no called elevator.
                            if (data1.size() <= 0) {

                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                if (mTimerFloor != null) {
                                    mTimerFloor.cancel();
                                }
                                for (int j1 = 0; j1 < dataBeans.size(); j1++) {
                                    fastTransportationAdapter.updateElevatorData(dataBeans.get(j1).getDeviceName());
                                }
                            }

                            // Run statuses "2" to "5" are stored as received and anything else is
                            // stored as "0"; for example, "3" is stored as "3" and "7" as "0".
                            // Each update sets status "1" and takes the floors from the reply.
                            for (int i = 0; i < data1.size(); i++) {
                                if (data1.get(i).getDRtEleRunStatus().equals("2")) {

                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            // An elevator already set to "2" by the state poll is
                                            // skipped, so its position no longer updates.
                                            if (!FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("2") && FastTransportationFragment.dataBeans.get(j).isDoYouCallTheElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("1");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("2");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor(data1.get(i).getStartFloor());
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor(data1.get(i).getArriveFloor());
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(true);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(true);
                                                // callingForAnElevator is given the whole updated
                                                // entry.
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }
                                } else if (data1.get(i).getDRtEleRunStatus().equals("3")) {
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (!FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("2") && FastTransportationFragment.dataBeans.get(j).isDoYouCallTheElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("1");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("3");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor(data1.get(i).getStartFloor());
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor(data1.get(i).getArriveFloor());
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(true);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(true);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));

                                            }
                                        }
                                    }
                                } else if (data1.get(i).getDRtEleRunStatus().equals("4")) {
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (!FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("2") && FastTransportationFragment.dataBeans.get(j).isDoYouCallTheElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("1");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("4");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor(data1.get(i).getStartFloor());
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor(data1.get(i).getArriveFloor());
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(true);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(true);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }
                                } else if (data1.get(i).getDRtEleRunStatus().equals("5")) {
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (!FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("2") && FastTransportationFragment.dataBeans.get(j).isDoYouCallTheElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("1");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("5");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor(data1.get(i).getStartFloor());
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor(data1.get(i).getArriveFloor());
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(true);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(true);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }

                                } else {
                                    // The fallback case is the same as the cases above, except
                                    // that the run status is stored as "0".
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (!FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("2") && FastTransportationFragment.dataBeans.get(j).isDoYouCallTheElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("1");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("0");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor(data1.get(i).getStartFloor());
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor(data1.get(i).getArriveFloor());
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(true);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(true);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Log.d("云调度-获取电梯当前上下行图标方向: ", errMsg + "  " + errCode);
                        }
                    });
        } else {
            // Branch for the elevators that are not being called, polled every 2 seconds from
            // imgInit.
            Log.d("云调度-获取没有进行呼梯电梯图标方向: ", "" + new Gson().toJson(fastTransportationAdapter.getThereIsNoElevator()));
            ViseHttp.POST("v2/card/batchHighSpeedListData")
                    .setJson(new Gson().toJson(fastTransportationAdapter.getThereIsNoElevator()))
                    .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                    .request(new ACallback<BatchHighSpeedListData>() {
                        @Override
                        public void onSuccess(BatchHighSpeedListData data) {
                            List<BatchHighSpeedListData.DataBean> data1 = data.getData();
                            Log.d("云调度-获取没有进行呼梯电梯图标方向: ", "" + new Gson().toJson(data1));

                            for (int i = 0; i < data1.size(); i++) {
                                if (data1.get(i).getDRtEleRunStatus().equals("2")) {
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            // Only idle elevators that are not selected are
                                            // updated, so this poll never overwrites an elevator
                                            // that has been called.
                                            if (FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("0") && !FastTransportationFragment.dataBeans.get(j).isSelectElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("0");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("2");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                // Floors are cleared and both flags set to false, so
                                                // the row shows only the run direction and the
                                                // displayed floor.
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(false);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(false);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }
                                } else if (data1.get(i).getDRtEleRunStatus().equals("3")) {
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("0") && !FastTransportationFragment.dataBeans.get(j).isSelectElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("0");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("3");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(false);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(false);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }
                                } else if (data1.get(i).getDRtEleRunStatus().equals("4")) {
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("0") && !FastTransportationFragment.dataBeans.get(j).isSelectElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("0");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("4");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(false);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(false);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }
                                } else if (data1.get(i).getDRtEleRunStatus().equals("5")) {
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("0") && !FastTransportationFragment.dataBeans.get(j).isSelectElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("0");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("5");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(false);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(false);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }

                                } else {
                                    // The fallback case stores the run status as "0" and otherwise
                                    // matches the branches above.
                                    for (int j = 0; j < FastTransportationFragment.dataBeans.size(); j++) {
                                        if (data1.get(i).getDeviceName().equals(FastTransportationFragment.dataBeans.get(j).getDeviceName())) {
                                            if (FastTransportationFragment.dataBeans.get(j).getElevatorStatus().equals("0") && !FastTransportationFragment.dataBeans.get(j).isSelectElevator()) {
                                                FastTransportationFragment.dataBeans.get(j).setElevatorStatus("0");
                                                FastTransportationFragment.dataBeans.get(j).setdRtEleRunStatus("0");
                                                FastTransportationFragment.dataBeans.get(j).setRtEleDispFloor(data1.get(i).getRtEleDispFloor());
                                                FastTransportationFragment.dataBeans.get(j).setStartFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setArriveFloor("");
                                                FastTransportationFragment.dataBeans.get(j).setDoYouCallTheElevator(false);
                                                FastTransportationFragment.dataBeans.get(j).setSelectElevator(false);
                                                fastTransportationAdapter.callingForAnElevator(FastTransportationFragment.dataBeans.get(j));
                                            }
                                        }
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Log.d("云调度-获取没有进行呼梯电梯图标方向: ", errMsg + "  " + errCode);
                        }
                    });
        }


    }

    @Override
    public void onDestroyView() {
        // java.util.Timer threads keep running until cancelled, so without this the polls would go
        // on sending requests and touching views after the view is gone.
        for (Timer t : new Timer[]{timer, mTimer, mTimerFloor}) {
            if (t != null) {
                t.cancel();
            }
        }
        // A null token removes every pending Runnable and message of the handler field, including
        // poll ticks that have been posted but not yet run.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected GreeChannelPresenter getPersenter() {
        // Each call builds a new presenter bound to the current activity.
        return new GreeChannelPresenter(getActivity());
    }
}
