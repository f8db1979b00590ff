/*
 * Hosts the app's main tabbed screen. It first loads the user's access cards from the local
 * database or the server and checks whether the express service applies. Only then does it build a
 * pager whose page order depends on those two results (hasResult, isItFastShipping). It binds a
 * Bluetooth service and switches between two scan listeners: one matches elevator broadcasts to
 * the user's cards and advertises a call frame, and the other serves the non-contact page from
 * visitor card data. A call can start from a tab tap, a search result, a floor button or a shake
 * read from the accelerometer. Replies are matched by a CRC of the phone number and a rolling
 * sequence number, then shown as tips through three Handlers and as RxBus events to the fragments;
 * currentPosition, positionAuth, CALL_TYPE and the per-device block maps tie these paths together.
 */
package com.minedex.dmportal.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.caltanix.bluetooth_manager_lib.scan.bluetoothcompat.ScanResultCompat;
import com.minedex.base.BaseActivity;
import com.minedex.base.BaseResponse;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.SophixStubApplication;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.ConfigInfo;
import com.minedex.dmportal.appstore.bean.QueryEleExpressBean;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.customViews.NoScrollViewPager;
import com.minedex.dmportal.appstore.dao.CardAuthDao;
import com.minedex.dmportal.appstore.dao.QueryVisitorCardsBeanDao;
import com.minedex.dmportal.appstore.service.EISBleService;
import com.minedex.dmportal.appstore.ui.fragment.FastTransportationFragment;
import com.minedex.dmportal.appstore.ui.fragment.GreenChannelFragment;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.ui.fragment.NonContactLadderFragment;
import com.minedex.dmportal.appstore.utils.SetViewListener;
import com.minedex.dmportal.appstore.utils.premissionUtils.ContextUtils;
import com.minedex.dmportal.appstore.utils.premissionUtils.PermissionsUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.device.ble.bean.EISBleDeviceWithTime;
import com.minedex.dmportal.device.ble.bean.EISBleMethod;
import com.minedex.dmportal.device.ble.util.ConvertData;
import com.minedex.dmportal.device.ble.util.HexUtil;
import com.minedex.dmportal.device.ble.util.TimeFilter;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.presenter.MainPresenter;
import com.minedex.dmportal.main.receiver.BleReceiver;
import com.minedex.dmportal.main.ui.fragment.ContactFragment;
import com.minedex.dmportal.main.ui.fragment.MyFragment;
import com.minedex.dmportal.main.usercenter.presenter.GetUserInformationPresenter;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.usercenter.presenter.MessagePresenter;
import com.minedex.dmportal.main.util.DateUtils;
import com.minedex.dmportal.main.util.SLSUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.CustomTitleIndicator;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager;
import com.jakewharton.rxbinding2.view.RxView;
import com.jpeng.jptabbar.DmTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.smec.intelligent.ele.take.R;
import com.taobao.sophix.SophixManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vector.update_app.utils.AppUpdateUtils;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.vise.xsnow.http.request.PostRequest;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ARouter destination. The activity itself is the accelerometer listener that setShakeMode
 * registers and stopShake removes, while the gravity sensor feeds the separate lightListener. The
 * lint suppression covers the anonymous Handler subclasses declared as fields below.
 */
@SuppressLint("HandlerLeak")
@Route(path = "/dmportal/MainActivity")
public class MainActivity extends BaseActivity<MainPresenter> implements SensorEventListener {
    /**
     * Views are filled by ButterKnife.bind in onCreate, so none of these may be touched before
     * that call. The title bar and tab bar stay hidden until viewInit runs after both network
     * checks.
     */
    @BindView(R.id.titlebar)
    CustomTitleBar mTitlebar;
    @BindView(R.id.tabbar)
    DmTabBar mTabbar;

    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;

    /**
     * textTip carries tips for the card pages and noAuthTextTip carries tips for the non-contact
     * page. Each listener's alertTip shows one and hides the other.
     */
    @BindView(R.id.textTip)
    public TextView textTip;

    @BindView(R.id.noAuthText)
    public TextView noAuthTextTip;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.tipLayout)
    LinearLayout tipLayout;

    //新的扫描蓝牙须知功能
    public AMapLocationClient mLocationClient = null;//初始化定位
    /**
     * Both location fields stay null until enablePositioning runs, which happens only after a
     * location permission is held. Fixes are copied into MyCongfig as strings.
     */
    public AMapLocationClientOption mLocationOption = null;//初始化定位参数

    /**
     * Injected by ARouter from the "phone" extra. startAdvertising and startNoAuthAdvertising copy
     * it from its second character onward, and reply matching hashes phoneNumber.substring(1), so
     * it must be set before any call is broadcast. When non-null, viewInit also loads the user
     * profile with it.
     */
    @Autowired(name = "phone")
    String phoneNumber;

    /**
     * "ZD" is set by the tab listener and onResume, "YYY" by a shake, and "SD" is tested in
     * eisCheck. A RET5 reply clears it to "". eisCheck broadcasts nothing for any other value.
     */
    public static String CALL_TYPE = "";
    public static boolean CALL_TYPE_NOT_DUPLINE = true;
    /**
     * Filled from the display metrics in onCreate.
     */
    public static int picHeight;
    public static int picWidth;
    /**
     * Stamped each time a call frame is advertised. The 7 s timeout in startAdvertising and the
     * RET5 log measure elapsed time from it.
     */
    public static long scanTime;
    public static int screenHeight;
    public static int screenWith;

    /**
     * True only after bindService reports success. hasClose and onDestroy clear it after
     * unbinding, so the connection is released at most once.
     */
    private boolean isBind = false;
    /**
     * onServiceConnected runs checkPermissions only when this is 1, and then sets it to 2.
     */
    private int isStart = 0;
    /**
     * Reset to 0 by handler message 4 and by bleHandler message 11. onSensorChanged reacts freely
     * only while it is 0.
     */
    private int isShake = 0;
    private boolean isInit = false;
    /**
     * Back-press window. It is true for 2 s after the first press, and a second press inside that
     * window exits.
     */
    private Boolean mIsExit = false;
    /**
     * Gates bleHandler message 11. It is cleared on entering page 3 and set on page 1 and by
     * checkOpenMode("").
     */
    private boolean isOnPageBle = true;
    private boolean isMain = true;
    /**
     * setRed(true) clears it. The tab listener refreshes the message list only while it is false.
     */
    private boolean isTop = false;
    private int notifyID = 0;
    /**
     * Handed out by getCallFlowMap.
     */
    private HashMap<String, Object> callFlowMap = new HashMap<>();
    private int reConnectCount = 0;
    private boolean isStartScan = false;  //是否开始扫描蓝牙
    /**
     * Toggle guarding checkPermissions. A call made while it is false runs the check and sets it,
     * and a call made while it is true only clears it. Code that must force a fresh check
     * therefore clears it first, as hasOpen, onRequestPermissionsResult and onActivityResult do.
     */
    private volatile boolean isCheck = false;
    /**
     * False until the first location permission result arrives. Before that, onPermission asks for
     * the permission even if it is already held, and onRequestPermissionsResult then sets this
     * flag and calls checkPermissions again, which binds the service.
     */
    private volatile boolean isCheckLocal = false;
    private NotificationManager notiManager;
    private Dialog mydialog;
    private BleReceiver mStatusReceive;
    private Toast toast;
    /**
     * Created once in onCreate and placed into the pager list by viewInit. Their page indices
     * depend on hasResult.
     */
    FastTransportationFragment fastTransportationFragment;//极速77
    HomeAppFragment homeAppFragment;//首页

    //采用蓝牙udp方式呼梯
    private EISBleMethod bleMethod;
    /**
     * Built by eisServiceInit. eisServiceBind passes it to bindService, and hasClose and onDestroy
     * unbind it.
     */
    private ServiceConnection serviceConnection;
    /**
     * The card a call is made for. eisServiceInit sets it to an empty CardAuth, and bleHandler
     * message 11 and the RET5 handling replace it with the matched entry of the home fragment's
     * list.
     */
    private CardAuth userCardInfo;
    /**
     * Built by initFlowMap from the current card, keyed by getFloorV with getFloorR as the value,
     * both as strings. getIsFront and converFloorToReal read them, so initFlowMap must run before
     * either is used.
     */
    private HashMap<String, String> frontMap;
    private HashMap<String, String> backMap;
    /**
     * While false, handler message 0 re-posts itself every 1000 ms.
     */
    public static volatile boolean XG_isBind;

    //拓展卡
    GreenChannelFragment greenChannelFragment;//绿通
    //扫描到JXn广播的时候发启第一次请求
    boolean whetherRequest = true;
    /**
     * positionMessage is the sub-page of the contact fragment. positionAuth records which elevator
     * title was chosen, but its value is not always the title index (see the title listener in
     * viewInit); startBLEScan runs only when it is 2 with the express service or 1 without.
     */
    int positionMessage = 0;
    int positionAuth = 0;

    //非接触
    NonContactLadderFragment nonContactLadderFragment;

    //摇一摇需要
    private SensorManager mSensorManager;
    /**
     * The accelerometer sensor is looked up in setShakeMode. graManage is created lazily by
     * initGyro for the gravity sensor.
     */
    private Sensor mAccelerometerSensor;
    private SensorManager graManage;

    /**
     * resetYaoyiyaoRunnable sets yaoyiyao back to 0. onSensorChanged posts it 5000 ms after a
     * shake, and onDestroy removes it.
     */
    private Handler mHandler;
    private Runnable resetYaoyiyaoRunnable;
    /**
     * A 0/1 gate: 1 means a shake was handled within the last 5 s, so further shakes are ignored.
     */
    public static int yaoyiyao = 0;
    public static boolean isGet = false;


    //在页面切换的时候采用如下标题的切换
    CustomTitleIndicator authTitleIndicator;//鉴权页的标题栏
    /**
     * viewInit assigns titleIndicator to authTitleIndicator, so both names refer to one view.
     * Setting one name GONE and the other VISIBLE leaves that view visible, with its titles
     * rewritten for the page.
     */
    CustomTitleIndicator titleIndicator; //消息页、我的的标题
    /**
     * 消息页面的标题指定
     * 鉴权页面的标题指定
     * <p>
     * 当前的位置有三个参数，去重复利用index
     */
    private int currentPosition;

    @BindView(R.id.searchIcon)
    ImageView searchIcon;

    MyFragment myFragment;
    ContactFragment contactFragment;


    /**
     * A static list shared across the app, declared here for access-control cards.
     */
    public static List<CardAuth> userCardInfoList = new ArrayList<>();//用于存储门禁信息


    /**
     * Main-thread handler driven by message codes: 0 retries the push binding, 1 charges one use
     * on a counted card, 3 refreshes the pager when a card matches a contract, and 4 clears
     * isShake.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Keeps re-posting itself every second until XG_isBind becomes true.
                    if (!XG_isBind) {
                        Log.d("myXG", "reBind");
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    // Only cards whose isCount is "y" or "Y" are decremented. The new count is
                    // written straight back through the CardAuthDao.
                    if ("Y".equals(userCardInfo.getIsCount().toUpperCase())) {
                        userCardInfo.setRemainCount(userCardInfo.getRemainCount() - 1);
                        MainApplication.getInstances().getDaoSession().getCardAuthDao().update(userCardInfo);
                    }
                    break;
                case 3:
                    // Finds the first card whose contract list contains message.obj, ignoring
                    // case. It then notifies the pager adapter and lowers the offscreen page limit
                    // by one before stopping the loop.
                    for (int i = 0; i < homeAppFragment.getUserCardInfoList().size(); i++) {
                        if (homeAppFragment.getUserCardInfoList().get(i).getContractListStr() != null &&
                                homeAppFragment.getUserCardInfoList().get(i).getContractListStr().toLowerCase().contains(message.obj.toString().toLowerCase())) {
                            mViewPager.getAdapter().notifyDataSetChanged();
                            // Each match lowers the limit by one, for example from 6 to 5.
                            mViewPager.setOffscreenPageLimit(mViewPager.getOffscreenPageLimit() - 1);
                            break;
                        }
                    }
                    break;
                case 4:
                    isShake = 0;
                    break;
            }
        }
    };
    Disposable disposable;
    /**
     * Handles scan results. Message 11 starts a call for the matched card, and message 12 shows a
     * call result tip.
     */
    private Handler bleHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 11:
                    isShake = 0;
                    // currentScanIndex is the card index recorded by scanFilter, where -1 means no
                    // match. The card is flagged connected, its floor maps are rebuilt, and
                    // eisCheck broadcasts for the device carried in message.obj.
                    if (isOnPageBle && currentScanIndex != -1) {
                        homeAppFragment.setConnectPager(currentScanIndex, scanBleDevice);
                        userCardInfo = homeAppFragment.getUserCardInfoList().get(currentScanIndex);
                        initFlowMap();
                        eisCheck(userCardInfo.getFloors(), (BluetoothDevice) message.obj);
                        // The connected state is posted again only for indexes up to the home
                        // fragment's setPagerPosition.
                        if (currentScanIndex <= homeAppFragment.getSetPagerPosition()) {
                            setBleCard(true, currentScanIndex, true);
                        }
                    }
                    break;
                case 12:
                    // Any pending message 1 is removed before one is sent, so one result charges a
                    // counted card only once.
                    checkRemindMode();
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                    // Every text except notify_tip_50 is forwarded to msgHandler as what 7. That
                    // tip is shown as a toast instead, and message 17 is scheduled.
                    if (!getString(R.string.notify_tip_50).equals(message.obj.toString())) {
                        removeMsg();
                        Message tip = new Message();
                        tip.what = 7;
                        tip.obj = message.obj;
                        msgHandler.sendMessage(tip);
                    } else {
                        showToast(MainActivity.this, message.obj.toString());
                        //3到6秒后重新搜索
                        Random random = new Random();
                        // nextInt(6000) gives 0–5999, and mod 3001 folds that into 0–3000. Adding
                        // 3000 gives a delay between 3000 and 6000 ms; for example, a draw of 4500
                        // becomes 1499 + 3000 = 4499 ms.
                        int delayedTime = random.nextInt(6000) % (6000 - 3000 + 1) + 3000;
                        bleHandler.sendEmptyMessageDelayed(17, delayedTime);
                    }
                    // Records the end time for TimeFilter only while its timing is running.
                    if (TimeFilter.isStart) {
                        TimeFilter.secondEndTime = System.currentTimeMillis();
                    }
                    break;
            }
        }
    };
    /**
     * Drives the tip line. Codes 1 and 4 animate the connect tip by re-posting themselves every
     * 600 ms, 3 clears it, 5 hides a card's floor buttons and starts a call, and 6 shows fixed
     * text. removeMsg cancels 1, 2 and 4.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    textTip.setVisibility(View.VISIBLE);
                    textTip.setText(setTip(getString(R.string.connect_tip), true));
                    // The loop runs until removeMsg removes the pending message, and setTip cycles
                    // the trailing dots on each tick.
                    msgHandler.sendEmptyMessageDelayed(1, 600);
                    break;
                case 2:
                    setTip(getString(R.string.scan_tip), true);
                    handler.sendEmptyMessageDelayed(2, 600);
                    break;
                case 3:
                    textTip.setText(setTip("", false));
                    break;
                case 4:
                    textTip.setVisibility(View.VISIBLE);
                    textTip.setText(setTip(getString(R.string.connect_tip), true));
                    msgHandler.sendEmptyMessageDelayed(4, 600);
                    break;
                case 5:
                    // arg1 is the card index in the home fragment's list. obj is passed on to
                    // startCall.
                    homeAppFragment.getUserCardInfoList().get(message.arg1).setShowButton(false);
                    SetViewListener.SetViewEvent flowViewEvent = new SetViewListener.SetViewEvent();
                    flowViewEvent.setEvent("SHOW_BUTTON");
                    flowViewEvent.setCardAuth(homeAppFragment.getUserCardInfoList().get(message.arg1));
                    flowViewEvent.setShow(false);
                    flowViewEvent.setAbleflows(null);
                    SmecRxBus.get().post("SET_PAGE_VIEW", flowViewEvent);
                    homeAppFragment.getmPagerAdapter().notifyDataSetChanged();
                    homeAppFragment.getUserCardInfoList().get(message.arg1).setCall(true);
                    // The card is flagged as calling before startCall runs.
                    startCall(message.obj);
                    break;
                case 6:
                    textTip.setVisibility(View.VISIBLE);
                    textTip.setText(message.obj.toString());
                    break;
            }
        }
    };

    /**
     * Each step depends on the one before it. Views are bound and the ARouter extras injected
     * before anything reads phoneNumber, a logout intent may leave at once, and the fragments
     * exist before any RxBus event can reach the subscribers. Building the pager is deferred:
     * obtainingCards leads to getFastShipping, which leads to viewInit.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Fills phoneNumber from the route extras.
        ARouter.getInstance().inject(this);//在需要用到的类中添加用于初始化
        Log.d("onPageSelCte: ", MyCongfig.isYaoyiyao + "");
        // If the intent carries the exit flag, this clears the session and opens login; the
        // activity finishes when the login page arrives.
        singleLogout(getIntent());
        myFragment = MyFragment.newInstance("", "");
        contactFragment = ContactFragment.newInstance("", "");
        homeAppFragment = HomeAppFragment.newInstance();
        nonContactLadderFragment = new NonContactLadderFragment();
        greenChannelFragment = new GreenChannelFragment();
        fastTransportationFragment = new FastTransportationFragment();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWith = dm.widthPixels;
        notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Both bars stay hidden until viewInit knows the page layout.
        this.mTabbar.setVisibility(View.GONE);
        this.mTitlebar.setVisibility(View.GONE);
        // Registers every @Subscribe method in this class. onDestroy unregisters them.
        RxBus.get().register(this);
        // Starts the asynchronous chain that sets hasResult, then isItFastShipping, and finally
        // builds the pages.
        obtainingCards();//抽出卡片请求
        // Starts the 3 s hide-cards check for the non-contact page.
        startTimer();//扫描非接触列车定时器
        //监听是否摇一摇
        setShakeMode();
        // Posts the 5 s shake reset. onDestroy removes the runnable from this same handler.
        mHandler = new Handler();
        resetYaoyiyaoRunnable = () -> yaoyiyao = 0;
        // The account is the environment prefix plus the user code; for example, a server URL
        // containing "uat" gives "uat/" followed by the code. Only the result is logged.
        PushServiceFactory.getCloudPushService().bindAccount(getLocalEnvironment() + SharedPreferencesUtil.getInstance().getUserCode(), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("onSuccess", "onSuccess: 绑定成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("onFailed", "onFailed:绑定失败  " + errorMessage);
            }
        });
        // Replaces the patch message listener with one that posts an empty task.
        SophixStubApplication.msgDisplayListener = msg -> new Handler().post(() -> {
        });
        SLSUtil.SLSAccessAuthentication(MainActivity.this);
        // Starts location only when the date gate in DateUtils allows it and a permission is held
        // or granted.
        checkLocationPermissions();
        checkForUpdates();
    }

    /**
     * Posts the platform name, compares the server's version with the installed one by digits
     * only, and offers an update when the server's is higher.
     */
    private void checkForUpdates() {
        Map<String, String> map = new HashMap<>();
        map.put("mobPlatform", "Android");
        PostRequest post = ViseHttp.POST("updateVersion");
        post.setJson(new Gson().toJson(map)).addHeader("token", SharedPreferencesUtil.getInstance().getToken()).request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                try {
                    // Every non-digit is stripped, so "2.1.10" becomes 2110 and "2.1.9" becomes
                    // 219. The values are compared as integers.
                    String currentVersion = AppUpdateUtils.getVersionName(MainActivity.this).replaceAll("[^0-9]", "");
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(data.getData()));
                    String versionId = jsonObject.getString("versionId").replaceAll("[^0-9]", "");
                    String downloadUrl = jsonObject.getString("downloadUrl");
                    String is_update = jsonObject.getString("isUpdate");
                    String versionId1 = jsonObject.getString("versionId");
                    int versionInt = Integer.parseInt(versionId);
                    int currentVersionInt = Integer.parseInt(currentVersion);
                    // The dialog is built only when the server number is strictly greater.
                    if (versionInt > currentVersionInt) {
                        // The HTTP callback may run off the UI thread, and the dialog needs it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateApp(downloadUrl, is_update, versionId1);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * "1" means a forced update: the dialog has no cancel button and cannot be dismissed. Any
     * other value adds a cancel button. Either way, the update button opens downloadUrl with
     * ACTION_VIEW.
     */
    public void updateApp(String downloadUrl, String isUpdate, String versionId) {
        if (isUpdate.equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("更新提示"); //设置标题
            builder.setMessage("菱菱用梯有可更新版本:V" + versionId); //设置内容
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(downloadUrl));
                    startActivity(intent);
                }
            });
            // Back presses and outside taps do not close the dialog.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("更新提示"); //设置标题
            builder.setMessage("菱菱用梯有可更新版本:V" + versionId); //设置内容
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(downloadUrl));
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    private void checkLocationPermissions() {
        // The date check in DateUtils gates all location work. Before that date, no permission is
        // asked and no location is started.
        if (!DateUtils.isAfterGivenDate()) {
            return;
        }
        //判断是否有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //弹出提示
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // This branch runs only when neither fine nor coarse location is granted; holding
            // either one goes straight to enablePositioning. The dialog explains the need before
            // the system request is made.
            builder.setTitle("提示")
                    .setMessage("使用APP的呼梯和扫描蓝牙功能需要开启定位权限，是否打开权限？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        //请求权限
                        dialog.dismiss();
                        RxPermissions rxPermissions = new RxPermissions(this);
                        // Positioning starts only when the user grants the permission. A denial
                        // leaves location off without further notice.
                        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                                .subscribe(granted -> {
                                    if (granted) {
                                        // 用户同意了权限请求
                                        // 在这里执行与地理位置相关的操作
                                        enablePositioning();
                                    }
                                });
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        Toast.makeText(this, "拒绝了定位权限，将无法使用搜索蓝牙和呼梯功能！", Toast.LENGTH_SHORT).show();
                    });
            builder.create().show();
        } else {
            enablePositioning();
        }


    }


    private void enablePositioning() {
        // 权限已获取，开启定位业务
        AMapLocationClient.updatePrivacyShow(this, true, true);
        // The privacy show and agree calls are made before the client is constructed, as the
        // location SDK requires.
        AMapLocationClient.updatePrivacyAgree(this, true);
        //初始化定位
        try {
            // Any exception while creating or starting the client is printed, and no location
            // listener is set.
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //持续定位
            mLocationOption.setOnceLocation(false);
            //地址
            mLocationOption.setNeedAddress(true);
            // Continuous mode with a 1000 ms interval, address lookup and no cache. The listener
            // is attached after startLocation, so fixes reach it only from then on.
            mLocationOption.setMockEnable(true);
            //兼容wifi
            mLocationOption.setWifiActiveScan(true);
            // 不启用缓存
            mLocationOption.setLocationCacheEnable(false);
            //单次定位的时候，选择最近的定位缓存
            mLocationOption.setOnceLocationLatest(true);
            // 设置定位间隔，单位毫秒
            mLocationOption.setInterval(1000);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A latitude or longitude that prints as "0.0" is treated as no fix, and the
                    // previous values in MyCongfig are kept.
                    if (!(String.valueOf(aMapLocation.getLatitude()).equals("0.0")) && !(String.valueOf(aMapLocation.getLongitude()).equals("0.0"))) {
                        MyCongfig.latitude = String.valueOf(aMapLocation.getLatitude());
                        MyCongfig.longitude = String.valueOf(aMapLocation.getLongitude());
                    }
                    Log.d("onLocationChanged: ", MyCongfig.latitude);
                    Log.d("onLocationChanged: ", MyCongfig.longitude);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets hasResult before the pages are built: true when the local DAO holds cards for the user
     * code, otherwise whatever the server reports. Both outcomes continue to getFastShipping.
     */
    private void obtainingCards() {
        //获取卡片信息
        List<CardAuth> cardAuths = MainApplication.getInstances().getDaoSession().getCardAuthDao().queryBuilder()
                .where(CardAuthDao.Properties.CardId.eq(SharedPreferencesUtil.getInstance().getUserCode())).build().list();
        // With local cards the server is not asked at all.
        int size = cardAuths.size();
        if (size == 0) {
            // Uses 60 s connect, read and write timeouts.
            PostRequest postRequest = ViseHttp.POST("getICCardAuth").tag("getUserCardInfo").connectTimeOut(60).readTimeOut(60).writeTimeOut(60);
            postRequest.request(new ACallback<BaseResponse<ArrayList<CardAuth>>>() {

                @Override
                public void onSuccess(BaseResponse<ArrayList<CardAuth>> data) {
                    Log.d("onFail: ", new Gson().toJson(data));
                    // This callback only records whether the returned list is non-empty. A null or
                    // empty list gives the no-card layout.
                    if (null != data.getData() && data.getData().size() > 0) {
                        hasResult = true;
                    } else {
                        hasResult = false;
                    }
                    // Success and failure both continue the chain, so viewInit runs even when the
                    // network is down.
                    getFastShipping();
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.d("onFail: ", errMsg);
                    hasResult = false;
                    getFastShipping();
                }
            });
        } else {
            hasResult = true;
            getFastShipping();
        }


    }

    /**
     * Sets isItFastShipping from the express query and then calls viewInit. Both outcomes reach
     * viewInit, so it runs once for each obtainingCards call.
     */
    public void getFastShipping() {
        GetRequest getRequest = ViseHttp.GET("v2/card/queryEleExpress").connectTimeOut(20).readTimeOut(20).writeTimeOut(20);
        getRequest.addHeader("token", SharedPreferencesUtil.getInstance().getToken()).request(new ACallback<QueryEleExpressBean>() {
            @Override
            public void onSuccess(QueryEleExpressBean data) {
                // Any non-empty data list enables the sixth page and the four-title layout.
                if (data.getData() != null && data.getData().size() > 0) {
                    isItFastShipping = true;

                } else {
                    isItFastShipping = false;
                }
                viewInit();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                isItFastShipping = false;
                viewInit();
            }
        });
    }

    /**
     * Chooses the push account prefix from HttpConst.url. "uat" is checked before "dev", so a URL
     * containing both gives "uat/", and a URL with neither gives "prod/".
     */
    private String getLocalEnvironment() {
        String s = HttpConst.url;
        String temp = "prod/";
        if (s.indexOf("uat") > -1) {
            temp = "uat/";
        } else if (s.indexOf("dev") > -1) {
            temp = "dev/";
        }
        return temp;
    }


    /**
     * Builds the title indicator, tab bar, page listeners and pager. The pages are, with cards: 0
     * contacts, 1 home cards, 2 mine, 3 non-contact, 4 green channel, 5 express. Without cards: 0
     * contacts, 1 non-contact, 2 mine, 3 home cards, 4 green channel, 5 express. Page 5 exists
     * only when isItFastShipping is true.
     */
    private void viewInit() {
        // Starts as 5 so that the title listener treats the first screen as an elevator page.
        currentPosition = 5;
        this.mTitlebar.setVisibility(View.VISIBLE);
        this.mTabbar.setVisibility(View.VISIBLE);
        //消息的标题指示
        titleIndicator = new CustomTitleIndicator(this, null);
        // On elevator pages (1, 3, 4, 5) a title tap maps to a page. With the express service:
        // title 0 → page 5, 1 → 4, 2 → 1, 3 → 3. Without it: 0 → 4, 1 → 1, 2 → 3. positionAuth
        // keeps the choice for the tab listener, startBLEScan and the search icon.
        titleIndicator.setOnTitleClickListener(position -> {

            //1、在门禁正常显示的时候，2、刚进来默认显示消息的时候。
            if (currentPosition == 1 || currentPosition == 3 || currentPosition == 4 || currentPosition == 5) {
                // Shown by default, then hidden again by the branches that do not use it.
                searchIcon.setVisibility(View.VISIBLE);
                // With the express service, positionAuth equals the title index.
                if (isItFastShipping) {
                    if (position == 0) {
                        positionAuth = 0;
                        mViewPager.setCurrentItem(5, false);
                        searchIcon.setVisibility(View.GONE);
                    } else if (position == 1) {
                        positionAuth = 1;
                        SmecRxBus.get().post("isupdateCard", "");
                        mViewPager.setCurrentItem(4, false);
                        searchIcon.setVisibility(View.GONE);
                    } else if (position == 2) {
                        positionAuth = 2;
                        mViewPager.setCurrentItem(1, false);
                        searchIcon.setImageResource(R.drawable.saoyisao);
                        if (!DateUtils.isAfterGivenDate()) {
                            searchIcon.setVisibility(View.GONE);
                        }
                    } else if (position == 3) {
                        positionAuth = 3;
                        mViewPager.setCurrentItem(3, false);
                        searchIcon.setImageResource(R.drawable.search_icon);
                    }
                } else {
                    // Without the express service, title 2 stores positionAuth 3 and title 0
                    // stores 4. This lines their meaning up with the express layout used
                    // elsewhere.
                    if (position == 2) {
                        positionAuth = 3;
                        mViewPager.setCurrentItem(3, false);
                        searchIcon.setImageResource(R.drawable.search_icon);
                    } else if (position == 1) {
                        positionAuth = 1;
                        mViewPager.setCurrentItem(1, false);
                        searchIcon.setImageResource(R.drawable.saoyisao);
                        if (!DateUtils.isAfterGivenDate()) {
                            searchIcon.setVisibility(View.GONE);
                        }
                    } else if (position == 0) {
                        positionAuth = 4;
                        SmecRxBus.get().post("isupdateCard", "");
                        mViewPager.setCurrentItem(4, false);
                        searchIcon.setVisibility(View.GONE);
                    }
                }
            } else {//消息页的切换
                // On the message page the titles page the contact fragment's own pager instead.
                this.contactFragment.getmViewpager().setCurrentItem(position);
                this.positionMessage = position;

            }
            Log.d("点击标题: ", currentPosition + "," + position + "," + positionAuth);
            titleIndicator.setFocus(position, isItFastShipping);
        });


        // Both fields now refer to the same indicator view.
        authTitleIndicator = titleIndicator;
        mTitlebar.setBackgroundDividerEnabled(false);
        mTitlebar.setBackground(null);
        mTabbar.setTabMargin(0);
        // Three tabs: messages, elevator and mine. The elevator tab opens whichever elevator page
        // positionAuth last chose.
        mTabbar.setTitles(getString(R.string.message), getString(R.string.smec1), getString(R.string.mine))
                .setNormalIcons(R.mipmap.tab1_normal, R.mipmap.tab2_normal, R.mipmap.tab3_normal)
                .setSelectedIcons(R.mipmap.tab1_selected, R.mipmap.tab2_selected, R.mipmap.tab3_selected)
                .generate();
        // The initial value 5 selects the middle tab.
        mTabbar.setSelectTab(currentPosition == 5 ? 1 : currentPosition);
        mTabbar.setSelectedColor(getResources().getColor(R.color.tab_bar_color));
        // Tab 1 first asks for a single-card scan. It is then redirected to the page held in
        // positionAuth and CALL_TYPE becomes "ZD"; tabs 0 and 2 open pages 0 and 2 directly.
        mTabbar.setTabListener(new OnTabSelectListener() {
            @Override
            public boolean onInterruptSelect(int i) {
                return false;
            }

            @Override
            public void onTabSelect(int i) {


                // startBLEScan runs only when positionAuth matches the scan page, so this often
                // does nothing.
                if (i == 1) {
                    startBLEScan("SINGLE");
                }
                // The message list is refreshed only when tab 0 is chosen from another page, a new
                // message is flagged, isTop is false and the contact fragment shows its first
                // sub-page.
                if (MainApplication.getInstances().isHasNewMessage() && !isTop && (currentPosition != 0) && i == 0 && contactFragment.getmViewpager().getCurrentItem() == 0) {
                    contactFragment.getMsgFragment().refresh();
                }
                // With the express service: positionAuth 0 → page 5, 3 → 3, 2 → 1, 1 → 4. For
                // example, after choosing title 2 the elevator tab opens page 1.
                if (isItFastShipping){
                    if (i == 1) {
                        CALL_TYPE = "ZD";
                        if (positionAuth == 0) {
                            i = 5;
                        } else if (positionAuth == 3) {
                            i = 3;
                        } else if (positionAuth == 2) {
                            i = 1;
                        } else if (positionAuth == 1) {
                            i = 4;
                        }
                    }
                }else {
                    // Without the express service: positionAuth 0 or 4 → page 4, 3 → 3, 1 → 1. For
                    // example, positionAuth 3 makes tab 1 open page 3.
                    if (i == 1) {
                        CALL_TYPE = "ZD";
                        if (positionAuth == 0 || positionAuth == 4) {
                            i = 4;
                        } else if (positionAuth == 3) {
                            i = 3;
                        } else if (positionAuth == 1) {
                            i = 1;
                        }
                    }
                }
                // currentPosition is updated before the page changes, so the page listener and
                // showLight see the new value.
                MainActivity.this.currentPosition = i;
                if (currentPosition == 0) {
                    if (contactFragment != null) {
                        if (contactFragment.isRefresh())
                            contactFragment.refresh();
                    }
                }
                // Leaving page 1 stops any animated tips.
                if (currentPosition != 1) {
                    removeMsg();
                }
                MainActivity.this.mViewPager.setCurrentItem(i, false);
            }
        });
        // Set again after the adapter is attached below.
        if (isItFastShipping) {
            mViewPager.setCurrentItem(5, false);
        } else {
            mViewPager.setCurrentItem(4, false);
        }

        // Hidden until a page selection shows it. The image follows hasResult.
        searchIcon.setVisibility(View.GONE);
        if (hasResult) {
            searchIcon.setImageResource(R.drawable.search_icon);
        } else {
            searchIcon.setImageResource(R.drawable.saoyisao);
        }
        // Redraws the title bar and tip lines for each page and moves the BLE listener to
        // whichever page needs it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.d("onPageSelected: ", i + "");
                // onSensorChanged plays the shake sound and vibration only while this is 1.
                MyCongfig.isYaoyiyao = i;
                //消息页,我的页,鉴权页是需要对title进行重绘。
                if (i == 0) {
                    // Page 0 shows three message titles and restores focus to positionMessage.
                    mTitlebar.setVisibility(View.VISIBLE);
                    linearLayout.setBackgroundResource(R.drawable.back);
                    mTitlebar.setTitle("");
                    mTitlebar.setCenterView(titleIndicator);
                    authTitleIndicator.setVisibility(View.GONE);
                    titleIndicator.setVisibility(View.VISIBLE);
                    titleIndicator.setTitle1Text(getString(R.string.message));
                    titleIndicator.setTitle2Text(getString(R.string.trends));
                    titleIndicator.title3Visibility(true);
                    titleIndicator.setFocus(positionMessage, isItFastShipping);
                    titleIndicator.setBackground(null);
                    mTitlebar.setBackground(null);
                    noAuthTextTip.setVisibility(View.GONE);
                    textTip.setVisibility(View.GONE);
                } else if (i == 1 || i == 3 || i == 4 || i == 5) {
                    noAuthTextTip.setText("");
                    textTip.setText("");
                    if (i == 1) {
                        noAuthTextTip.setVisibility(View.GONE);
                        textTip.setVisibility(View.VISIBLE);
                    } else if (i == 3) {
                        noAuthTextTip.setVisibility(View.VISIBLE);
                        textTip.setVisibility(View.GONE);
                    } else if (i == 4) {
                        noAuthTextTip.setVisibility(View.VISIBLE);
                        textTip.setVisibility(View.GONE);
                    } else if (i == 5) {
                        noAuthTextTip.setVisibility(View.GONE);
                        textTip.setVisibility(View.GONE);
                    }
                    titleIndicator.title3Visibility(false);
                    // With cards, page 1 is the home card pager and uses the card listener, while
                    // page 3 is non-contact and uses the other listener. A bound service on page 1
                    // also re-runs checkPermissions.
                    if (hasResult) {
                        mTitlebar.setVisibility(View.VISIBLE);
                        linearLayout.setBackgroundResource(R.drawable.back);
                        mTitlebar.setTitle("");
                        mTitlebar.setCenterView(authTitleIndicator);
                        titleIndicator.setVisibility(View.GONE);
                        authTitleIndicator.setVisibility(View.VISIBLE);

                        // Four titles with the express service and three without, in the same
                        // order as the title click mapping.
                        if (isItFastShipping){
                            authTitleIndicator.setTitle1Text("云调度");
                            authTitleIndicator.setTitle2Text("绿色通道");
                            authTitleIndicator.setTitle3Text("专享乘梯");
                            authTitleIndicator.setTitle4Text("非接触乘梯");
                        }else {
                            authTitleIndicator.setTitle1Text("绿色通道");
                            authTitleIndicator.setTitle2Text("专享乘梯");
                            authTitleIndicator.setTitle3Text("非接触乘梯");
                        }
                        authTitleIndicator.setFocus(positionAuth, isItFastShipping);
                        authTitleIndicator.setBackground(null);
                        mTitlebar.setBackground(null);
                        // Runs only when the service is already bound. Otherwise page 1's own
                        // branch below starts the binding chain.
                        if (i == 1) {
                            if (bleMethod != null) {
                                bleMethod.setListener(authEleForHomeAppFragmentBLEListener);
                                checkPermissions();
                            }
                        }
                        //非接触乘梯页
                        if (i == 3) {
                            if (bleMethod != null) {
                                bleMethod.setListener(noAuthEleForLadderFragmentBLEListener);
                            }
                        }

                    } else {
                        //只有非接触乘梯的时候，第二个一直都会显示
                        mTitlebar.setVisibility(View.VISIBLE);
                        // Without cards, page 1 is the non-contact fragment, so it gets the
                        // non-contact listener and one title fewer.
                        linearLayout.setBackgroundResource(R.drawable.back);
                        mTitlebar.setTitle("");
                        mTitlebar.setCenterView(authTitleIndicator);
                        titleIndicator.setVisibility(View.GONE);
                        authTitleIndicator.setVisibility(View.VISIBLE);
                        if (isItFastShipping){
                            authTitleIndicator.setTitle1Text("云调度");
                            authTitleIndicator.setTitle2Text("绿色通道");
                            authTitleIndicator.setTitle3Text("非接触乘梯");
                        }else {
                            authTitleIndicator.setTitle1Text("绿色通道");
                            authTitleIndicator.setTitle2Text("非接触乘梯");
                        }
                        authTitleIndicator.setFocus(positionAuth, isItFastShipping);
                        authTitleIndicator.setBackground(null);
                        mTitlebar.setBackground(null);
                        //只有非接触乘梯的时候，第二个一直都会显示,需要做的是蓝牙的设定
                        if (i == 1) {
                            // Without cards, page 1 is non-contact, so its listener replaces the
                            // card one.
                            if (bleMethod != null) {
                                bleMethod.setListener(noAuthEleForLadderFragmentBLEListener);
                            }
                        }
                    }
                } else if (i == 2) {
                    // The "mine" page hides the title bar and both tip lines.
                    noAuthTextTip.setVisibility(View.GONE);
                    textTip.setVisibility(View.GONE);
                    authTitleIndicator.setVisibility(View.GONE);
                    titleIndicator.setVisibility(View.GONE);
                    mTitlebar.showTitleView(true);
                    mTitlebar.setVisibility(View.GONE);
                    linearLayout.setBackgroundResource(R.color.leadlan);
                }
                // Leaving for page 3 stops any call frame and hides both card pagers. isOnPageBle
                // is cleared so that late bleHandler messages start no call.
                if (i == 3) {
                    textTip.setVisibility(View.GONE);
                    isOnPageBle = false;
                    if (null != homeAppFragment && null != homeAppFragment.getmViewPager()) {
                        homeAppFragment.getmViewPager().setVisibility(View.GONE);
                    }
                    if (null != greenChannelFragment && null != greenChannelFragment.getmViewPager()) {
                        greenChannelFragment.getmViewPager().setVisibility(View.GONE);
                    }
                    stopAdvertising();
                } else if (i == 2 || i == 0) {
                    if (null != homeAppFragment && null != homeAppFragment.getmViewPager()) {
                        homeAppFragment.getmViewPager().setVisibility(View.GONE);
                    }
                    if (null != greenChannelFragment && null != greenChannelFragment.getmViewPager()) {
                        greenChannelFragment.getmViewPager().setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    // Page 1 shows the home pager and re-enables calls. With no bound service the
                    // permission chain starts; with one, the connection is reset when cards exist.
                    searchIcon.setImageResource(R.drawable.saoyisao);
                    if (null != homeAppFragment && null != homeAppFragment.getmViewPager()) {
                        homeAppFragment.getmViewPager().setVisibility(View.VISIBLE);
                    }
                    if (null != greenChannelFragment && null != greenChannelFragment.getmViewPager()) {
                        greenChannelFragment.getmViewPager().setVisibility(View.GONE);

                    }
                    // Set before the check below, so the inner test is always true here.
                    isOnPageBle = true;
                    //解决由呼梯页（摇一摇），跳转到消息页后，重新打开呼梯页面蓝牙不一定会搜索重启。
                    if (bleMethod == null) {
                        // The route from page 1 to binding is: Bluetooth enabled, then location
                        // permission, then eisServiceBind.
                        checkPermissions();
                    } else {
                        if (isOnPageBle) {
                            if (null != homeAppFragment.getUserCardInfoList() && homeAppFragment.getUserCardInfoList().size() > 0) {
                                setConntecAgain();
                            }
                        }
                    }
                } else if (i == 4) {
                    // Page 4 shows both pagers and reloads the green channel cards.
                    searchIcon.setImageResource(R.drawable.search_icon);
                    textTip.setVisibility(View.GONE);
                    if (null != homeAppFragment && null != homeAppFragment.getmViewPager()) {
                        homeAppFragment.getmViewPager().setVisibility(View.VISIBLE);
                    }
                    if (null != greenChannelFragment && null != greenChannelFragment.getmViewPager()) {
                        greenChannelFragment.getmViewPager().setVisibility(View.VISIBLE);
                        greenChannelFragment.httpPost(progressHUD);
                    }
                } else if (i == 5) {
                    textTip.setVisibility(View.GONE);
                    if (null != homeAppFragment && null != homeAppFragment.getmViewPager()) {
                        homeAppFragment.getmViewPager().setVisibility(View.VISIBLE);
                    }
                    if (null != greenChannelFragment && null != greenChannelFragment.getmViewPager()) {
                        greenChannelFragment.getmViewPager().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called both before and after the adapter is attached.
        mViewPager.setScroll(false);
        //添加碎片，顺序取决于是否有门禁权限
        List<Fragment> fragmentList = new ArrayList<>();
        // The list order fixes which fragment each page index shows, as set out at the top of
        // viewInit.
        if (hasResult) {
            fragmentList.add(contactFragment);
            fragmentList.add(homeAppFragment);
            fragmentList.add(myFragment);
            fragmentList.add(nonContactLadderFragment);
            fragmentList.add(greenChannelFragment);
            if (isItFastShipping) {
                fragmentList.add(fastTransportationFragment);
            }
        } else {
            fragmentList.add(contactFragment);
            fragmentList.add(nonContactLadderFragment);
            fragmentList.add(myFragment);
            fragmentList.add(homeAppFragment);
            fragmentList.add(greenChannelFragment);
            if (isItFastShipping) {
                fragmentList.add(fastTransportationFragment);
            }
        }
        // The profile result comes back through the RxBus tags that successfulLogin and errorLogin
        // subscribe to.
        if (phoneNumber != null) {
            new GetUserInformationPresenter(this).getUserInformationForLogin(phoneNumber);
        }

        // The adapter keeps this list as given. handler message 3 and page selection rely on these
        // indices.
        MainFragmentPagerAdapter mainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mainFragmentPagerAdapter);
        if (isItFastShipping) {
            // 6 pages with limit 6, or 5 pages with limit 5, keep every fragment alive, since a
            // limit of at least pages minus one covers them all. handler message 3 lowers it
            // later.
            mViewPager.setOffscreenPageLimit(6);
            mViewPager.setCurrentItem(5, false);
        } else {
            mViewPager.setOffscreenPageLimit(5);
            mViewPager.setCurrentItem(4, false);
        }
        // The ViewPager is told to recount pages after the adapter is attached.
        if (null != mViewPager.getAdapter()) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        mViewPager.setScroll(false);

        // Also keeps currentPosition in step with the pager. The search icon appears only on pages
        // 1 and 3, showing scan on page 1 and search on page 3 with cards, and scan on both
        // without.
        RxViewPager.pageSelections(mViewPager).subscribe(integer -> {
            currentPosition = integer;
            Log.d("viewInit: ", currentPosition + "");
            if (currentPosition == 1 || currentPosition == 3) {
                searchIcon.setVisibility(View.VISIBLE);
                if (hasResult) {
                    if (currentPosition == 1) {
                        searchIcon.setImageResource(R.drawable.saoyisao);
                    } else {
                        searchIcon.setImageResource(R.drawable.search_icon);
                    }
                } else {
                    searchIcon.setImageResource(R.drawable.saoyisao);
                }
            } else {
                searchIcon.setVisibility(View.GONE);
            }
        });

        // A tap within 600 ms of the last one is dropped. Before the date in DateUtils the icon
        // does nothing.
        RxView.clicks(searchIcon).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (!DateUtils.isAfterGivenDate()) {
                return;
            }
            if (hasResult) {
                // With cards, positionAuth 1 opens search and 2 opens the QR scanner after asking
                // for the camera. Any other value does nothing. Both return through
                // onActivityResult with request code 100.
                if (positionAuth == 1) {
                    ARouter.getInstance().build("/dmportal/appstore/SearchActivity").navigation(this, 100);
                } else if (positionAuth == 2) {
                    //扫一扫需要相机权限
                    RxPermissions rxPermission = new RxPermissions(this);
                    rxPermission.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                ARouter.getInstance().build("/dmportal/appstore/SweepActivity").navigation(MainActivity.this, 100);
                            } else {
                                Toast.makeText(MainActivity.this, "使用扫一扫必须开启相机权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            } else {
                //扫一扫需要相机权限
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ARouter.getInstance().build("/dmportal/appstore/SweepActivity").navigation(MainActivity.this, 100);
                        } else {
                            Toast.makeText(MainActivity.this, "使用扫一扫必须开启相机权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // After 500 ms, the listener for the page now shown is attached and a permission check is
        // made. This runs only if the service is already bound.
        Flowable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            Log.d("第几页: ", currentPosition + "");
            if (currentPosition == 1) {
                if (bleMethod != null) {
                    bleMethod.setListener(authEleForHomeAppFragmentBLEListener);
                    checkPermissions();
                }
            } else if (currentPosition == 3) {
                if (bleMethod != null) {
                    bleMethod.setListener(noAuthEleForLadderFragmentBLEListener);
                    checkPermissions();
                }
            }
        });
    }

    /**
     * Rebuilds both maps from the current card. The new maps replace the old ones, so floors of a
     * previously matched card do not leak in. A null card leaves the old maps in place.
     */
    private void initFlowMap() {
        //获取当前卡片数据
        if (userCardInfo == null) return;
        // For example, a front-door floor with floorV 5 and floorR 7 is stored as "5" → "7".
        frontMap = new HashMap<>();
        backMap = new HashMap<>();

        // A missing front or back list leaves that map empty rather than null.
        if (userCardInfo.getFrontDoorToFloors() != null) {
            for (int i = 0; i < userCardInfo.getFrontDoorToFloors().size(); i++) {
                frontMap.put(userCardInfo.getFrontDoorToFloors().get(i).getFloorV() + "", userCardInfo.getFrontDoorToFloors().get(i).getFloorR() + "");
            }
        }


        if (userCardInfo.getBackDoorToFloors() != null) {
            for (int i = 0; i < userCardInfo.getBackDoorToFloors().size(); i++) {
                backMap.put(userCardInfo.getBackDoorToFloors().get(i).getFloorV() + "", userCardInfo.getBackDoorToFloors().get(i).getFloorR() + "");
            }
        }
    }

    private void checkRemindMode() {
        MyCongfig.checkMode(this);
    }

    //检测开门方式
    public void checkOpenMode(String bleName) {
        // Does nothing until the service is bound. Mode 1 stops shake sensing and starts a full
        // scan. Modes 0 and 2 register the accelerometer again.
        if (bleMethod != null) {
            // An empty name re-enables calls. The joined contract string built here is discarded.
            if ("".equals(bleName)) {
                sumBleName("");
                isOnPageBle = true;
            }
            if (MyCongfig.openMode == 1) {
                stopShake();
                startBLEScan("ALL");
            } else if (MyCongfig.openMode == 2 || MyCongfig.openMode == 0) {
                setShakeMode();
            }
        }
    }

    /**
     * @param currentArror 分层码
     * @return 前门为"0"，否则为"1"
     */
    private String getIsFront(String currentArror) {

        // "0" when the floor code is a front-door key, "1" for any other code, unknown ones
        // included. frontMap must already exist.
        String isFront = (frontMap.get(currentArror) != null) ? "0" : "1";
        return isFront;
    }



    /**
     * Builds the payload text from the user code. With needReal, it appends the door flag and then
     * either "0500" (open mode 0) or "03" plus the floor as two lowercase hex digits.
     */
    public String getContent(String currentArror, boolean needReal) {
        //返回需要广播的数据
        if (needReal) {
            // Example: open mode 1, floor "12" as a front key gives code + "0" + "03" + "0c".
            // Integer.valueOf throws on a non-numeric floor when the mode is not 0.
            return SharedPreferencesUtil.getInstance().getUserCode() + getIsFront(currentArror) + (MyCongfig.openMode == 0 ? "0500" : ("03" + String.format("%02x", Integer.valueOf(currentArror))));
        } else {
            // Without needReal the door flag is fixed at "0", with "04" in mode 0, otherwise "02",
            // followed by "00".
            return "" + SharedPreferencesUtil.getInstance().getUserCode() + "0" + (MyCongfig.openMode == 0 ? "04" : "02") + "00";
        }
    }

    /**
     * Restarts TimeFilter timing and drops pending handler message 2.
     */
    public void setConntecAgain() {
        TimeFilter.isStart = false;
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        // Only builds the ServiceConnection. Binding happens in eisServiceBind.
        if (null == bleMethod) {
            eisServiceInit();
        }
    }

    @Override
    public MainPresenter getPersenter() {
        return new MainPresenter(this);
    }

    /**
     * The payload is a float in string form; a non-numeric string throws NumberFormatException.
     */
    @Subscribe(tags = {@Tag("scrolling")}, thread = EventThread.MAIN_THREAD)
    public void slidingResponse(String position) {
        Float position_Float = Float.parseFloat(position);
        titleIndicator.setIndicatorFeatures(position_Float);
    }

    /**
     * Moves the indicator selection and the title focus to the same index.
     */
    @Subscribe(tags = {@Tag("selected")}, thread = EventThread.MAIN_THREAD)
    public void selectResponse(String position) {
        Integer position_Integer = Integer.valueOf(position);
        titleIndicator.setSelectItem(position_Integer);
        titleIndicator.setFocus(position_Integer, isItFastShipping);
    }

    /**
     * 检测蓝牙权限
     */
    public void checkPermissions() {
        // The enable request goes out with request code 3, whose result arrives in
        // onActivityResult. The state receiver is registered first, so hasOpen can resume the
        // chain when Bluetooth turns on.
        if (!isCheck) {
            isCheck = true;
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                // While the adapter is off, tips are cleared so that no animation runs behind the
                // system dialog.
                if (!bluetoothAdapter.isEnabled()) {
                    initBleReceiver();
                    removeMsg();
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 3);
                } else {
                    onPermission();
                }
            } else {
                showToast(this, R.string.ble_no_able_tip);
            }
        } else {
            isCheck = false;
        }
    }

    /**
     * Android M后需扫描BLE需要获取位置权限
     */
    private void onPermission() {
        // Same date gate as the location check. Before that date the service is never bound from
        // here.
        if (!DateUtils.isAfterGivenDate()) {
            return;
        }
        // Only fine location is examined.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> needRequestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int hasLocationPermission = ContextCompat.checkSelfPermission(this, permission);
            // Binds only after the first permission result has arrived (isCheckLocal) and the
            // permission is held. The full scan is posted 600 ms later, and startBLEScan does
            // nothing until onServiceConnected has set bleMethod.
            if (isCheckLocal && permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)
                    && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                Log.d("第几页1: ", positionAuth + "");
                eisServiceBind();
                // Posted on a new main-thread Handler.
                new Handler().postDelayed(() -> {
                    startBLEScan("ALL");
                }, 600);
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                needRequestPermissions.add(permission);
            }
        }
        //动态申请位置权限
        if (!needRequestPermissions.isEmpty()) {
            // Request code 2 is handled in onRequestPermissionsResult.
            String[] requestPermissions = needRequestPermissions.toArray(new String[needRequestPermissions.size()]);
            removeMsg();
            ActivityCompat.requestPermissions(this, requestPermissions, 2);
        }
    }

    /**
     * 初始化蓝牙状态监听广播
     */
    private void initBleReceiver() {
        // The receiver is created and registered only once.
        if (null == mStatusReceive) {
            mStatusReceive = new BleReceiver();
            mStatusReceive.setMyBleListener(new BleReceiver.MyBleListener() {
                // Bluetooth turning on clears the toggle so that checkPermissions runs the full
                // check again.
                @Override
                public void hasOpen() {
                    isCheck = false;
                    checkPermissions();
                }

                @Override
                public void hasClose() {
                    // When Bluetooth is turned off, scanning stops and the service connection is
                    // released if it is bound, so onDestroy does not release it again.
                    stopBLEScan();
                    if (isBind && null != serviceConnection) {
                        unbindService(serviceConnection);
                        isBind = false;
                    }
                    System.gc();
                }
            });
            // Listens only for adapter state changes.
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mStatusReceive, filter);
        }
    }

    /**
     * 提示开启权限对话框
     */
    private void onManualApplication() {

        // Before Android M the method shows nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setPositiveButton(R.string.setting,
                            (dialog, which) -> {
                                mydialog.dismiss();
                                ContextUtils.init(this);
                                PermissionsUtil.gotoPermissionSetting(this);
                            })
                    .setCancelable(false);

            // Kept so the settings button can dismiss it. The dialog cannot be cancelled any other
            // way.
            mydialog = builder.show();
        }
    }

    /**
     * The first resume only arms isStartScan. Later resumes on page 1 set the home fragment's BLE
     * name to the current card's contract string and select CALL_TYPE "ZD".
     */
    @Override
    protected void onResume() {
        super.onResume();
        // isStartScan is false on the first resume, so this block runs only when returning to the
        // activity.
        if (isStartScan && currentPosition == 1) {
            if (null != homeAppFragment) {
                if (homeAppFragment.getUserCardInfoList().size() > 0 && null != homeAppFragment) {
                    homeAppFragment.setBleName(homeAppFragment.getUserCardInfoList().get(homeAppFragment.getCurrentPosition()).getContractListStr());
                }
            }
            CALL_TYPE = "ZD";
        }
        isStartScan = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // Marks the first result, so onPermission may now bind the service.
            isCheckLocal = true;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("mydemo", "REQUEST_CODE_PERMISSION_LOCATION:");
                isCheck = false;
                checkPermissions();
            } else if (grantResults.length == 0) {
                // An empty result array means the request was interrupted. The check is simply
                // re-run.
                isCheck = false;
                checkPermissions();
            } else {
                // On a denial the home fragment stops scanning and the settings dialog is shown.
                homeAppFragment.setStartScan(false);
                onManualApplication();
            }
        }
    }

    /**
     * Joins the non-empty contract strings of the home fragment's cards onto bleName, separated by
     * commas.
     */
    private String sumBleName(String bleName) {
        for (int i = 0; i < homeAppFragment.getUserCardInfoList().size(); i++) {
            if (null == homeAppFragment.getUserCardInfoList().get(i).getContractListStr() || "".equals(homeAppFragment.getUserCardInfoList().get(i).getContractListStr())) {
                continue;
            }
            // The comma is left out only at index 0, not for the first string actually appended;
            // cards "", "A", "B" give ",A,B".
            bleName = i == 0 ?
                    bleName + homeAppFragment.getUserCardInfoList().get(i).getContractListStr() :
                    bleName + "," + homeAppFragment.getUserCardInfoList().get(i).getContractListStr();
        }
        return bleName;
    }


    /**
     * Stops the timer, the shake reset, the sensors and the service binding started by this
     * activity, and leaves the RxBus that onCreate registered it on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        RxBus.get().unregister(this);
        stopTimer();
        mHandler.removeCallbacks(resetYaoyiyaoRunnable);
        if (null != graManage) {
            graManage.unregisterListener(this);
        }
        // mSensorManager was set by setShakeMode in onCreate.
        mSensorManager.unregisterListener(this);
        // Clears the per-device call blocks.
        reAgainBleAddressMap.clear();
        if (isBind && null != serviceConnection) {
            unbindService(serviceConnection);
            isBind = false;
        }

        this.homeAppFragment.getUserCardInfoList();
    }

    /**
     * Resets the non-contact selection so the strongest device can be chosen afresh, and reloads
     * the RSSI threshold used by both listeners.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.isMain = true;
        if (currentPosition == 1) {
            isOnPageBle = true;
        }
        // The gravity sensor is registered only after setInit(true).
        if (isInit) {
            initGyro();
        }
        // An rssi of 0 means no selection yet, so the next non-contact device becomes current
        // whatever its strength.
        contractName = "";
        rssi = 0;
        scanStrength = SharedPreferencesUtil.getInstance().getBLEScanStrength();
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Floor buttons are hidden without animation when the screen is left.
        hideButton(false);
        if (null != graManage) {
            graManage.unregisterListener(lightListener);
        }
    }

    //保存开门方式和提醒方式
    @Override
    public void finish() {
        // Saves the open and remind modes under MyCongfig.id, updating an existing row and
        // inserting one otherwise.
        super.finish();
        if (MainApplication.getInstances().getDaoSession().getConfigInfoDao().load(MyCongfig.id) != null) {
            MainApplication.getInstances().getDaoSession().getConfigInfoDao().update(new ConfigInfo(MyCongfig.id, MyCongfig.openMode, MyCongfig.remindMode));
        } else {
            MainApplication.getInstances().getDaoSession().getConfigInfoDao().insert(new ConfigInfo(MyCongfig.id, MyCongfig.openMode, MyCongfig.remindMode));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Removes this activity's accelerometer registration, if any.
     */
    private void stopShake() {
        if (null != mSensorManager) {
            mSensorManager.unregisterListener(this);
        }
    }



    /**
     * Looks the sensor service up again on each call and registers the accelerometer at UI rate.
     * Devices without an accelerometer get no registration.
     */
    public void setShakeMode() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                mSensorManager.registerListener(this, mAccelerometerSensor,
                        SensorManager.SENSOR_DELAY_UI);
            }
            Log.d("mydemo13", "设置晃动");
        }
    }

    /**
     * Detects a shake and, in open mode 2, starts a single-card scan with CALL_TYPE "YYY", then
     * checks 10 s later whether the call is still connecting.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            //x轴方向的重力加速度，向右为正
            float x = sensorEvent.values[0];
            //y轴方向的重力加速度，向前为正
            float y = sensorEvent.values[1];
            //z轴方向的重力加速度，向上为正
            float z = sensorEvent.values[2];
            // An axis must exceed 40 m/s², about four times gravity, so holding or tilting the
            // phone does not trigger.
            if (Math.abs(x) > 40
                    || Math.abs(y) > 40
                    || Math.abs(z) > 40
            ) {
                //卡片未处于摇一摇状态，或未连接蓝牙且不在开门状态(2)时响应
                if (isShake == 0 || (!userCardInfo.isBlueConnect() && (bleMethod != null) && isShake != 2)) {
                    // When isShake is not 0, userCardInfo is dereferenced, so a card must be set
                    // by then.
                    Log.d("onSensorChanged: ", " ssss");
                    // Acts once per 5 s window, after which the posted runnable resets yaoyiyao.
                    if (yaoyiyao == 0) {
                        //在摇一摇的生命周期内就不再摇晃
                        yaoyiyao = 1;
                        mHandler.postDelayed(resetYaoyiyaoRunnable, 5000);
                        stopBLEAdvertising();
                        // Any running call is stopped first. Only open mode 2 goes on to scan.
                        if (MyCongfig.openMode == 2) {
                            MyCongfig.openMode = 2;
                            // Sound and vibration only while page 1 is shown, as recorded by the
                            // page listener.
                            if (MyCongfig.isYaoyiyao == 1) {
                                startAlarm(MainActivity.this);
                                MyCongfig.vibratorOpen(this);
                            }
                            //延迟启动扫描蓝牙
                            Flowable.timer(1, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        // The 1 ms timer moves this work onto the main thread.
                                        textTip.setVisibility(View.VISIBLE);
                                        textTip.setText("呼梯中，搜索电梯...");
                                        CALL_TYPE = "YYY";
                                        CALL_TYPE_NOT_DUPLINE = false;
                                        startBLEScan("SINGLE");
                                        scanFilterStatus = "SINGLE";
                                    });
                            //设定超时操作
                            Flowable.timer(10000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        // After 10 s, a tip still starting with the connect text
                                        // means no reply came. Advertising stops and the timeout
                                        // tip replaces it 300 ms later.
                                        if (textTip.getText().toString().startsWith(getString(R.string.connect_tip))) {
                                            stopBLEAdvertising();
                                            Flowable.timer(300, TimeUnit.MILLISECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(aLong1 -> {
                                                        textTip.setVisibility(View.VISIBLE);
                                                        textTip.setText("呼梯超时，请点击蓝牙按钮重试!");
                                                    });
                                        }
                                    });
                        }
                    }
                }


            }

        }
    }

    /**
     * Persists the profile returned for the injected phone number.
     */
    @Subscribe(tags = {@Tag("SUCCESSFUL_GET_USER_INFORMATION_FOR_LOGIN")}, thread = EventThread.MAIN_THREAD)
    public void successfulLogin(User user) {
        SharedPreferencesUtil.getInstance().setUser(user).apply();
    }

    @Subscribe(tags = {@Tag("ERROR_GET_USER_INFORMATION_FOR_LOGIN")}, thread = EventThread.MAIN_THREAD)
    public void errorLogin(String message) {
        Toast.makeText(this, R.string.get_user_info_fail, Toast.LENGTH_SHORT).show();
    }

    public Handler getHandler() {
        return handler;
    }

    @Subscribe(tags = {@Tag("user_back")}, thread = EventThread.MAIN_THREAD)
    public void userIsBack(HashMap<String, Object> userInfo) {
        // The map must hold "imageHasChanged", since a missing entry throws on unboxing.
        if ((Boolean) userInfo.get("imageHasChanged")) {
            myFragment.refreshUserImage();
        } else {
            String tempName = (String) userInfo.get("temp_name");
            //提示信息还未填写
            if ("".equals(tempName)) {
                // An empty name only shows a tip. When every field matches the stored profile,
                // nothing is sent.
                Toast.makeText(this, R.string.user_edit_tip, Toast.LENGTH_SHORT).show();
            } else {
                String tempSex = (String) userInfo.get("temp_sex");
                String tempAddress = (String) userInfo.get("temp_address");
                String tempDistrct = (String) userInfo.get("temp_district");
                if (tempSex.equals(SharedPreferencesUtil.getInstance().getUserSex())
                        && tempName.equals(SharedPreferencesUtil.getInstance().getUserName())
                        && tempAddress.equals(SharedPreferencesUtil.getInstance().getUserAddress())
                        && tempDistrct.equals(SharedPreferencesUtil.getInstance().getUserDistrict())) {
                    //不发送请求
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("SUCCESSFUL_CHANGE_USER_INFORMATION")}, thread = EventThread.MAIN_THREAD)
    public void successfulChangeUserInformation(User user) {
        SharedPreferencesUtil.getInstance().setUserName(user.getUserName()).apply();
        SharedPreferencesUtil.getInstance().setUserSex(user.getUserSex()).apply();
        // The district preference is filled from the user's detail address field, as written here.
        SharedPreferencesUtil.getInstance().setUserDistrict(user.getUserDetailAddress()).apply();
        SharedPreferencesUtil.getInstance().setUserAddress(user.getUserAddress()).apply();
        User user1 = SharedPreferencesUtil.getInstance().getUser();
        MainApplication.getInstances().setUser(user1);
        myFragment.refreshUserInformation();
    }

    @Subscribe(tags = {@Tag("ERROR_CHANGE_USER_INFORMATION")}, thread = EventThread.MAIN_THREAD)
    public void errorChangeUserInformation(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Request codes: 1 from location settings, 3 from the Bluetooth enable request, 100 from
     * search or scan, and 2101 from settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Clears the toggle and re-runs the check.
            case 1:
                Log.d("mydemo", "REQUEST_CODE_OPEN_GPS");
                isCheck = false;
                checkPermissions();
                break;
            case 3:
                // checkPermissions flips isCheck. Whether this call or the receiver's hasOpen runs
                // the full check depends on which of the two comes first.
                if (resultCode == RESULT_OK) {
                    Log.d("mydemo", "REQUEST_ENABLE_BT");
                    checkPermissions();
                } else {
                    // If the user declines Bluetooth, scanning is marked stopped, and cards are
                    // fetched when the list is empty.
                    removeMsg();
                    homeAppFragment.setStartScan(false);
                    isCheck = false;
                    if (null == homeAppFragment.getUserCardInfoList() || homeAppFragment.getUserCardInfoList().size() == 0) {
                        homeAppFragment.httpPost(progressHUD);
                    }
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    if (null != data) {
                        // A position of -1 means no single card was picked, so the next scan
                        // matches every card; any other position limits it to the current card.
                        String filterName = data.getStringExtra("bleName") + "";
                        String scanFilterName = "".equals(filterName) ? "" : filterName;
                        int position = data.getIntExtra("position", -1);
                        if (position == -1) {
                            scanFilterStatus = "ALL";
                        } else {
                            scanFilterStatus = "SINGLE";
                        }
                        // Clears the pending-match flag so that the next matching scan can start a
                        // call.
                        hasScaned = false;
                        homeAppFragment.setScan(true);
                        homeAppFragment.setConnectPager(position, null);
                    }
                }
                removeMsg();
                break;
            // Saves the modes only when settings returned OK.
            case 2101:
                if (resultCode == RESULT_OK) {
                    MainApplication.getInstances().getDaoSession().getConfigInfoDao().update(new ConfigInfo(MyCongfig.id, MyCongfig.openMode, MyCongfig.remindMode));
                }
                break;
        }
    }

    public void hideButton(boolean isAnimation) {
        //楼层按钮的隐藏
        if (userCardInfo == null || !userCardInfo.isShowButton()) return;
        // Returns early when no card is set or its buttons are already hidden, so repeated calls
        // post nothing.
        Log.d("mydemo", "hideButton() ");
        userCardInfo.setShowButton(false);
        SetViewListener.SetViewEvent flowViewEvent = new SetViewListener.SetViewEvent();
        flowViewEvent.setEvent("SHOW_BUTTON");
        flowViewEvent.setCardAuth(userCardInfo);
        flowViewEvent.setShow(false);
        flowViewEvent.setAbleflows(null);
        flowViewEvent.setAnimation(isAnimation);
        Log.d("setPageView2: ", flowViewEvent.isBlueCard() + "" + flowViewEvent.isHiden());
        // The fragment's page views react to this event. The adapter refresh below redraws the
        // current page.
        SmecRxBus.get().post("SET_PAGE_VIEW", flowViewEvent);
        if (homeAppFragment != null && homeAppFragment.getmPagerAdapter() != null && homeAppFragment.getmViewPager().getAdapter() != null) {
            homeAppFragment.getmViewPager().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Touch tracking for the left-swipe shortcut. x and y are the down point.
     */
    float x;
    float y;
    /**
     * The X of the last move event. Integer.MAX_VALUE means no move has been seen since the last
     * up.
     */
    float tempX = Integer.MAX_VALUE;
    /**
     * Cleared as soon as any move goes right, which cancels the swipe.
     */
    boolean flag = true;
    int count = 1;

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only watches gestures. The event is still passed to super in every case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared with the previous move, so any rightward step clears flag.
                if (tempX - ev.getX() < 0) {
                    flag = false;
                }

                tempX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A left swipe needs the last move to lie more than 300 px left of the down point;
                // down at 800 and last move at 450 gives -350, which qualifies.
                if (tempX - x < -300) {
                    //左滑
                    if ((currentPosition == 1 || currentPosition == 3) && homeAppFragment.getCurrentPosition() == homeAppFragment.getScrollPosition() && flag) {
                        // The swipe must also be mainly horizontal, on page 1 or 3, with the home
                        // fragment at its scroll position.
                        float X = Math.abs(x - ev.getX());
                        float Y = Math.abs(y - ev.getY());
                        if (X > Y) {
                            // With cards, positionAuth 3 opens search. Other choices open the
                            // visitor search with the non-contact fragment's current groups as
                            // JSON. Without cards, search opens.
                            if (hasResult) {
                                if (positionAuth == 3) {
                                    ARouter.getInstance().build("/dmportal/appstore/SearchActivity").navigation(this, 100);
                                } else {
                                    // The keys of hashMapQueryBean are the groups gathered from
                                    // scans and queries.
                                    ArrayList<QueryVisitorCardsBean> list = new ArrayList<>();
                                    for (QueryVisitorCardsBean key : nonContactLadderFragment.hashMapQueryBean.keySet()) {
                                        list.add(key);
                                    }
                                    String jsonAsString = new Gson().toJson(list);
                                    ARouter.getInstance().build("/dmportal/appstore/Search1Activity").withString("queryBeanList", jsonAsString).navigation(this, 100);
                                }

                            } else {
                                ARouter.getInstance().build("/dmportal/appstore/SearchActivity").navigation(this, 100);
                            }
                        }
                    }

                }
                // Reset on every up, so the next gesture starts clean.
                flag = true;
                tempX = Integer.MAX_VALUE;

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A new intent to this existing activity can also carry the logout flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        singleLogout(intent);
    }

    /**
     * Runs only when the intent has the exit extra set to true.
     */
    private void singleLogout(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean isExit = intent.getBooleanExtra(getString(R.string.exit_en), false);
        if (isExit) {
            // The user code is read before the preferences are cleared, so the login page can be
            // filled in.
            String userPhone = SharedPreferencesUtil.getInstance().getUserCode();
            getSharedPreferences("userConfig", MODE_PRIVATE).edit().clear().apply();
            SharedPreferencesUtil.getInstance().setUser(null).apply();
            SharedPreferencesUtil.getInstance().setToken("");
            User user = new User();
            user.setUserCode(userPhone);
            SharedPreferencesUtil.getInstance().setUser(user).apply();
            // finish runs only after login opens, and finish also saves the modes.
            ARouter.getInstance()
                    .build("/dmportal/LoginActivity")
                    .withString("user_phone", userPhone)
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        }
    }

    /**
     * The first back press shows a tip and opens a 2 s window. A second press inside it ends the
     * process with System.exit(0). The event is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                System.exit(0);
            } else {
                showToast(this, R.string.exit_2s);
                mIsExit = true;
                // Closes the window after 2000 ms.
                new Handler().postDelayed(() -> mIsExit = false, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Getters used by fragments and presenters.
     */
    public CardAuth getUserCardInfo() {
        return userCardInfo;
    }

    public HashMap<String, String> getFrontMap() {
        return frontMap;
    }

    public HashMap<String, String> getBackMap() {
        return backMap;
    }

    /**
     * 更换通讯状态
     *
     * @param postion
     * @param isHiden
     */
    public void setBleCard(boolean isBleConnect, int postion, boolean isHiden) {
        // The index must be valid for the home fragment's list. The fragment reacts to the
        // SET_BLE_CARD event with the index and the hidden flag.
        homeAppFragment.getUserCardInfoList().get(postion).setBlueConnect(isBleConnect);
        SetViewListener.SetViewEvent setViewEvent = new SetViewListener.SetViewEvent();
        setViewEvent.setEvent("SET_BLE_CARD");
        setViewEvent.setCardAuth(homeAppFragment.getUserCardInfoList().get(postion));
        setViewEvent.setPosition(postion);
        setViewEvent.setBlueCard(isBleConnect);
        setViewEvent.setHiden(isHiden);
        Log.d("setPageView3: ", setViewEvent.isBlueCard() + "" + setViewEvent.isHiden());
        SmecRxBus.get().post("SET_PAGE_VIEW", setViewEvent);
    }

    /**
     * The previous toast is cancelled, so quick tips replace one another instead of queuing.
     */
    public void showToast(Context context, int string_id) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, string_id, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(Context context, String content) {
        if (toast != null) {
            toast.cancel();
        }
        // A null text only cancels the current toast.
        if (content != null) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Appends a two-character tail that cycles through ". ", ".." and "  " for count 1, 2 and 0.
     * The width stays the same while the dots appear to move.
     */
    public String setTip(String baseStr, boolean needMore) {
        StringBuilder sb = new StringBuilder(baseStr);
        if (needMore) {
            if (count == 1) {
                sb.append(". ");
            } else if (count == 2) {
                sb.append("..");
            } else {
                sb.append("  ");
            }
            // count goes 1 → 2 → 0 → 1, one step per call that asks for the tail.
            count = (++count) % 3;
        }
        return sb.toString();
    }

    /**
     * RxBus subscribers that fragments use to drive the tip line and call state.
     */
    @Subscribe(tags = {@Tag("startScan")}, thread = EventThread.MAIN_THREAD)
    public void startScan(Object obj) {
        removeMsg();
        msgHandler.sendEmptyMessage(2);
        Log.d("mydemo11", "startScan" + obj.toString());
    }

    @Subscribe(tags = {@Tag("startConnect")}, thread = EventThread.MAIN_THREAD)
    public void startConnect(Object obj) {
        removeMsg();
        msgHandler.sendEmptyMessage(1);
        Log.d("mydemo11", "startConnect" + obj.toString());
    }

    @Subscribe(tags = {@Tag("completeConnect")}, thread = EventThread.MAIN_THREAD)
    public void completeConnect(Object obj) {
        Log.d("mydemo11", "completeConnect" + obj.toString());
    }

    @Subscribe(tags = {@Tag("stopScan")}, thread = EventThread.MAIN_THREAD)
    public void stopScan(Object obj) {
        // The loop removes message 2 until none remain.
        while (msgHandler.hasMessages(2)) {
            msgHandler.removeMessages(2);
        }
        if (null != getUserCardInfo()) {
            getUserCardInfo().setScan(false);
        }
        Log.d("mydemo11", "stopScan" + obj.toString());
        System.gc();
    }

    @Subscribe(tags = {@Tag("startCall")}, thread = EventThread.MAIN_THREAD)
    public void startCall(Object obj) {
        Log.d("mydemo11", "startCallTip" + obj.toString());
    }

    /**
     * The payload is the floor, placed between the success and floor strings.
     */
    @Subscribe(tags = {@Tag("completeCall")}, thread = EventThread.MAIN_THREAD)
    public void completeCall(Object obj) {
        removeMsg();
        showToast(this, getString(R.string.call_success) + obj.toString() + getString(R.string.ceng));
    }

    /**
     * Shows the payload text without animation, replacing any animated tip.
     */
    @Subscribe(tags = {@Tag("noable_card_tip")}, thread = EventThread.MAIN_THREAD)
    public void noableCardTip(Object obj) {
        removeMsg();
        Message message = new Message();
        message.what = 6;
        message.obj = obj;
        msgHandler.sendMessage(message);
    }

    @Subscribe(tags = {@Tag("removeMsg")}, thread = EventThread.MAIN_THREAD)
    public void removeMsg(Object obj) {

        removeMsg();
    }

    /**
     * true shows a badge on the message tab. false hides it and may clear the notifications.
     */
    @Subscribe(tags = {@Tag("setRed")}, thread = EventThread.MAIN_THREAD)
    public void setRed(Boolean isAdd) {
        if (isAdd) {
            isTop = false;
            mTabbar.getTabAtPosition(0).showCirclePointBadge();
        } else {
            mTabbar.getTabAtPosition(0).hiddenBadge();
            deleteNofi();
        }
    }

    /**
     * A push arrival marks new messages, refreshes the list and scrolls to page 0 with animation.
     */
    @Subscribe(tags = {@Tag("hasNotify")}, thread = EventThread.MAIN_THREAD)
    public void hasNotify(String s) {
        Log.d("hasNotifyssssss: ", "ssssss");
        MyCongfig.checkMode(this);
        MainApplication.getInstances().setHasNewMessage(true);
        setRed(true);
        contactFragment.getMsgFragment().refresh();
        mViewPager.setCurrentItem(0, true);
    }

    /**
     * All notifications are cancelled only after the new-message flag has been cleared.
     */
    public void deleteNofi() {
        if (!MainApplication.getInstances().isHasNewMessage()) {
            notiManager.cancelAll();
        }
    }


    /**
     * Stops the animated tips 1, 2 and 4. The clear message 3 is sent only while the home fragment
     * has no pager adapter.
     */
    public void removeMsg() {
        if (msgHandler.hasMessages(1)) {
            msgHandler.removeMessages(1);
        }
        if (msgHandler.hasMessages(2)) {
            msgHandler.removeMessages(2);
        }
        if (msgHandler.hasMessages(4)) {
            msgHandler.removeMessages(4);
        }
        if (null == homeAppFragment.getmPagerAdapter()) {
            msgHandler.sendEmptyMessage(3);
        }
    }

    /**
     * May be called from BLE callbacks, so the text is changed on the UI thread.
     */
    public void removeConnectMsg() {
        runOnUiThread(() -> {
            textTip.setText("");
        });
        if (handler.hasMessages(5)) {
            handler.removeMessages(5);
        }
    }

    public HashMap<String, Object> getCallFlowMap() {
        return callFlowMap;
    }

    public Handler getMsgHandler() {
        return msgHandler;
    }

    /**
     * Registers the gravity sensor at game rate. onStop removes lightListener, and onStart
     * registers it again when isInit is set.
     */
    public void initGyro() {
        if (null == graManage) {
            graManage = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        graManage.registerListener(lightListener, graManage.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Passes the gravity X value to showLight when it changes by at least 0.1. The first event
     * only records its timestamp.
     */
    private SensorEventListener lightListener = new SensorEventListener() {
        float dx = 0;
        private float timestamp;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                final float EPSIPION = 0.1f;

                // Skips the first reading after registration, while timestamp is still 0.
                if (timestamp != 0) {

                    // For example, with dx at 0.30, a reading of 0.35 is ignored and a reading of
                    // 0.42 becomes the new dx.
                    if (Math.abs(dx - event.values[0]) >= EPSIPION) {
                        dx = event.values[0];
                        showLight(dx);
                    }
                }

                timestamp = event.timestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    /**
     * Posts SHOW_LIGHT with the tilt value on a different RxBus tag for each page. Pages 0 and 2
     * post nothing.
     */
    public void showLight(float dx) {
        Log.d("showLight: ", currentPosition + "");
        if (currentPosition == 1) {
            // On page 1 the event carries the current home card, but only when the list is
            // non-empty and the index is within setPagerPosition.
            if (null != homeAppFragment && homeAppFragment.getUserCardInfoList().size() > 0 && homeAppFragment.getCurrentPosition() <= homeAppFragment.getSetPagerPosition()) {
                SetViewListener.SetViewEvent flowViewEvent = new SetViewListener.SetViewEvent();
                flowViewEvent.setEvent("SHOW_LIGHT");
                flowViewEvent.setCardAuth(homeAppFragment.getUserCardInfoList().get(homeAppFragment.getCurrentPosition()));
                flowViewEvent.setDx(dx);
                SmecRxBus.get().post("SET_PAGE_VIEW", flowViewEvent);
            }
        } else if (currentPosition == 3) {
            SetViewListener.SetViewEvent flowViewEvent = new SetViewListener.SetViewEvent();
            flowViewEvent.setEvent("SHOW_LIGHT");
            flowViewEvent.setDx(dx);
            SmecRxBus.get().post("SET_PAGE_VIEW_NOAUTH", flowViewEvent);
        } else if (currentPosition == 4) {
            // Page 4 attaches the current green channel card and the tilt only when its list has
            // entries. The event is posted either way.
            SetViewListener.SetViewEvent flowViewEvent = new SetViewListener.SetViewEvent();
            flowViewEvent.setEvent("SHOW_LIGHT");
            if (GreenChannelFragment.getUserCardInfoList().size() > 0) {

                flowViewEvent.setDataBean(GreenChannelFragment.getUserCardInfoList().get(greenChannelFragment.getCurrentPosition()));
                flowViewEvent.setDx(dx);
            }
            SmecRxBus.get().post("SET_PAGE_VIEW_VIP", flowViewEvent);
        } else if (currentPosition == 5) {
            SetViewListener.SetViewEvent flowViewEvent = new SetViewListener.SetViewEvent();
            flowViewEvent.setEvent("SHOW_LIGHT");
            flowViewEvent.setDx(dx);
            SmecRxBus.get().post("SET_PAGE_VIEW_SUYUN", flowViewEvent);
        }
    }

    /**
     * Enables the gravity sensor for later onStart calls.
     */
    public void setInit(boolean flag) {
        isInit = flag;
    }

    public EISBleMethod getBleMethod() {
        return bleMethod;
    }


    /**
     * Creates a fresh ServiceConnection and binds it. isBind stores whether bindService succeeded.
     */
    private void eisServiceBind() {
        eisServiceInit();
        isBind = bindService(new Intent(MainActivity.this, EISBleService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Plays the shake sound once.
     */
    public static void startAlarm(Context context) {

        MediaPlayer player = MediaPlayer.create(context, R.raw.yaoyiyao);
        //加上下面这句，音乐播一次
        player.setLooping(false);
        player.start();
    }

    /**
     * Creates the callbacks that store the service binder and pick the listener for the current
     * page.
     */
    private void eisServiceInit() {
        // An empty card lets the handlers read userCardInfo before any card is matched.
        userCardInfo = new CardAuth();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The service's binder is used directly as the EISBleMethod interface. A null
                // binder is unbound at once.
                MainActivity.this.bleMethod = (EISBleMethod) iBinder;
                if (bleMethod == null) {
                    unbindService(serviceConnection);
                    return;
                }
                // The listener depends on what page 1 and page 3 hold in this layout, as set out
                // in viewInit.
                if (hasResult) {
                    if (currentPosition == 1 && (bleMethod != null)) {
                        bleMethod.setListener(authEleForHomeAppFragmentBLEListener);
                    } else if (currentPosition == 3 && bleMethod != null) {
                        bleMethod.setListener(noAuthEleForLadderFragmentBLEListener);
                    }
                } else {
                    if (currentPosition == 1 && (bleMethod != null)) {
                        bleMethod.setListener(noAuthEleForLadderFragmentBLEListener);
                    }
                }
                // Fetches the cards if the home fragment has none yet.
                if (null == homeAppFragment.getUserCardInfoList() || homeAppFragment.getUserCardInfoList().size() == 0) {
                    int currentPagePosition = currentPosition;
                    homeAppFragment.httpPost(progressHUD);
                }
                // Only a state of 1 chains into checkPermissions. Every connection then leaves the
                // state at 2.
                if (isStart == 1) {
                    Log.d("mydemo", "Start==1");
                    checkPermissions();
                }
                isStart = 2;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
    }

    /**
     * Builds and advertises one call frame for the authorized path and arms a 7 s timeout for the
     * reply.
     */
    private void startAdvertising(HashMap<String, String> map) {
        // The sequence runs 1 to 255: at 255 it resets to 0 and is then incremented, so 0 is never
        // sent and the value after 255 is 1.
        if (reviceSeq >= 255) {
            reviceSeq = 0;
        }
        reviceSeq = reviceSeq + 1;
        String type = map.get("type");
        String hexShowData = map.get("data");
        StringBuilder hexShowDataSb = new StringBuilder();
        // One-character data is padded to two, so "f" becomes "0f".
        if (hexShowData.length() == 1) {
            hexShowDataSb.append("0");
        }
        hexShowDataSb.append(hexShowData);
        // Frame layout: fixed prefix, the last six characters of the scanned device name, the
        // phone number without its first character, "0501", the type, the data, "00", and the
        // sequence as two hex digits.
        StringBuilder advertiseData = new StringBuilder("13EE");
        advertiseData.append(scanBleDevice.getName(), scanBleDevice.getName().length() - 6, scanBleDevice.getName().length());
        advertiseData.append(phoneNumber, 1, phoneNumber.length());
        advertiseData.append("0501").append(type).append(hexShowDataSb.toString()).append("00").append(convertRevSeq());
        bleMethod.advertise(advertiseData.toString());
        // ASK1 marks a call awaiting its reply. RET5 and RET6 replace it when the reply arrives.
        connectStatus = "ASK1";
        scanTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date dateNow = new Date(scanTime);
        MainApplication.getInstances().bleLog.add(connectStatus + " " + advertiseData.toString());
        Log.d("startAdvertising: ", scanBleDevice.getName());
        Log.d("startAdvertising: ", advertiseData.toString());
        Log.e("BLE_OPTIONS名字", scanBleDevice.getName() + "    " + connectStatus + " " + advertiseData.toString() + " Time:" +
                scanTime + "        " + simpleDateFormat.format(dateNow));

        // Any earlier timeout is cancelled, so only the newest frame can time out.
        if(overDispoable!=null&&!overDispoable.isDisposed()){
            overDispoable.dispose();
        }
        overDispoable = Flowable.timer(7000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if ("ASK1".equals(connectStatus) || "ASK2".equals(connectStatus)) {
                        // After 7 s the timeout fires only while no reply has changed the state
                        // and more than 4.5 s have passed since scanTime.
                        if (System.currentTimeMillis() - scanTime > 4500) {
                            bleMethod.stopAdvertise();
                            textTip.setVisibility(View.VISIBLE);
                            textTip.setText("呼梯超时，请点击蓝牙按钮重试!");
                        }
                    }
                });
    }


    /**
     * Safe to call before binding, since it checks for a service.
     */
    private void stopAdvertising() {
        if (null != bleMethod) {
            bleMethod.stopAdvertise();
        }
    }

    /**
     * Full stop: advertising and scanning end, tips clear and buttons hide. "NONE" means the next
     * scan has no filter set until startBLEScan sets one.
     */
    public void stopBLEScan() {
        if (null != bleMethod) {
            bleMethod.stopAdvertise();
            bleMethod.stopScan();
            removeMsg();
            removeConnectMsg();
            stopAdvertising();
            scanFilterStatus = "NONE";
            hideButton(true);
        }
    }

    /**
     * 开始扫描
     *
     * @param filterBleName
     */
    public void startBLEScan(String filterBleName) {
        //开始进行蓝牙扫描
        if (null != bleMethod && positionAuth == (isItFastShipping ? 2 : 1)) {
            // Starts a scan only when the service is connected and page 1 was chosen (positionAuth 1,
            // or title 2 with cloud dispatch). The repeat blocks are cleared first, so any elevator
            // can be called again.
            reAgainBleAddressMap.clear();
            // The scan starts only when the service is bound and positionAuth names the card page.
            bleMethod.startScan();
            // Clearing the pending-match flag lets the next matching onScan start a call.
            hasScaned = false;
            scanFilterStatus = filterBleName;
        }
    }

    /**
     * Ends a call attempt without stopping the scan.
     */
    public void stopBLEAdvertising() {
        removeMsg();
        removeConnectMsg();
        stopAdvertising();
        hideButton(true);
    }

    /**
     * Chooses the frame type and data from CALL_TYPE, the open mode, the device name and the
     * number of floors on the card, then calls startAdvertising. needShowButton decides whether a
     * good reply opens floor buttons.
     */
    public void eisCheck(String[] ableFlow, BluetoothDevice callBleDevice) {
        Log.e("BLE_OPTIONS名字: ", "" + MyCongfig.openMode);
        Log.e("BLE_OPTIONS名字: ", "" + CALL_TYPE);
        Log.e("BLE_OPTIONS名字: ", "" + scanBleDevice.getName());
        // A new map is made on every call, even when nothing is sent.
        advertiseMap = new HashMap<>();
        if (null != callBleDevice) {
            scanBleDevice = callBleDevice;
        }
        // The device is updated before this check, so a card without floors still changes
        // scanBleDevice.
        if (null == ableFlow || ableFlow.length == 0) return;
        // "SD" path: names starting with "mj" in any case use type 02 in mode 1, 04 in mode 0 and
        // 0C in mode 2, all with data "00".
        if (CALL_TYPE.equals("SD")) {
            if ((scanBleDevice.getName() != null) && scanBleDevice.getName().toLowerCase().startsWith("mj")) {
                if (MyCongfig.openMode == 1) {
                    advertiseMap.remove("showData");
                    advertiseMap.put("type", "02");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                } else if (MyCongfig.openMode == 0) {
                    //自动呼梯
                    Log.d("自动呼梯 04: ", scanBleDevice.getName());
                    advertiseMap.remove("showData");
                    advertiseMap.put("type", "04");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                } else if (MyCongfig.openMode == 2) {
                    //摇一摇
                    advertiseMap.remove("showData");
                    advertiseMap.put("type", "0C");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                }
            } else {
                if (MyCongfig.openMode == 1) {
                    //手动
                    if ((scanBleDevice.getName().contains("LWN") || scanBleDevice.getName().contains("N5V")
                            || scanBleDevice.getName().contains("L2N"))) {
                        // For these names in mode 1: one floor, or more than five, sends 0C with
                        // the real floor. Two to four floors send 0C with "00" and open the
                        // buttons after the reply. Exactly five floors matches neither branch, so
                        // nothing is sent.
                        if (ableFlow.length == 1 || ableFlow.length > 5) {
                            advertiseMap.put("showData", ableFlow[0]);
                            advertiseMap.put("type", "0C");
                            advertiseMap.put("data", "00");
                            // The second put replaces "00" with the hex real floor from
                            // converFloorToReal.
                            advertiseMap.put("data", converFloorToReal(ableFlow[0]));
                            startAdvertising(advertiseMap);
                            needShowButton = false;
                        } else if (ableFlow.length > 1 && ableFlow.length < 5) {
                            // Tips are cleared because the reply will open floor buttons.
                            removeConnectMsg();
                            removeMsg();
                            advertiseMap.remove("showData");
                            advertiseMap.put("type", "0C");
                            advertiseMap.put("data", "00");
                            startAdvertising(advertiseMap);
                            needShowButton = true;
                        }
                    } else {
                        //按照原逻辑广播
                        if (ableFlow.length == 1) {
                            //点击层站码呼梯
                            advertiseMap.put("showData", ableFlow[0]);
                            // Other names in mode 1 send 0C with the floor for a single floor and
                            // 05 with "00" for several.
                            advertiseMap.put("type", "0C");
                            advertiseMap.put("data", "00");
                            advertiseMap.put("data", converFloorToReal(ableFlow[0]));
                            startAdvertising(advertiseMap);
                            needShowButton = false;
                        } else if (ableFlow.length > 1) {
                            // Several floors use 05 with "00".
                            advertiseMap.remove("showData");
                            advertiseMap.put("type", "05");
                            advertiseMap.put("data", "00");
                            startAdvertising(advertiseMap);
                            needShowButton = false;
                        }
                    }
                } else if (MyCongfig.openMode == 0) {
                    // Mode 0 sends 05 with "00" whatever the floors.
                    advertiseMap.remove("showData");
                    advertiseMap.put("type", "05");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                    needShowButton = false;
                } else if (MyCongfig.openMode == 2) {
                    //摇一摇
                    if (ableFlow.length > 1) {
                        // Mode 2 sends 05 for several floors and 0C for one, with the first floor
                        // as showData.
                        advertiseMap.put("showData", ableFlow[0]);
                        advertiseMap.put("type", "05");
                        advertiseMap.put("data", "00");
                        startAdvertising(advertiseMap);
                        needShowButton = false;
                    } else {
                        advertiseMap.put("showData", ableFlow[0]);
                        advertiseMap.put("type", "0C");
                        advertiseMap.put("data", "00");
                        startAdvertising(advertiseMap);
                        needShowButton = false;
                    }
                }
            }
        } else if (CALL_TYPE.equals("ZD")) {
            Log.d("eisCheck: ", "" + scanBleDevice.getName());
            long now = System.currentTimeMillis();
            Log.d("eisCheck111: ", now - tempDate + "");
            // "ZD" path: only mode 1 sends.
            if (MyCongfig.openMode == 1) {
                //同一电梯两分钟内不重复呼梯
                if (!diantiName.equals("") && diantiName.equals(scanBleDevice.getName()) && tempDate > 0
                        && now - tempDate < 120000) {
                    // The same elevator is not called again within 120000 ms. A second match 90 s
                    // after the first returns here, while one at 130 s goes on.
                    return;
                }
                // Records the elevator and the time for the two-minute check.
                diantiName = scanBleDevice.getName();
                tempDate = System.currentTimeMillis();
                MyCongfig.vibratorOpen(this);
                // "mj" names use type 02.
                if ((scanBleDevice.getName() != null) && scanBleDevice.getName().toLowerCase().startsWith("mj")) {
                    //广播凌云通 MJ
                    advertiseMap.remove("showData");
                    advertiseMap.put("type", "02");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                } else {
                    // Other names use type 05 for several floors and 03 for one.
                    if (ableFlow.length > 1)
                        advertiseMap.put("type", "05");
                    else
                        advertiseMap.put("type", "03");
                    // One floor sets showData for the reply tip, but the data byte stays "00".
                    if (ableFlow.length == 1) {
                        advertiseMap.put("showData", ableFlow[0]);
                        advertiseMap.put("data", "00");
                        startAdvertising(advertiseMap);
                        needShowButton = false;
                    } else if (ableFlow.length > 4) {
                        //超过4层
                        advertiseMap.remove("showData");
                        // More than four floors sends "00" without buttons.
                        advertiseMap.put("data", "00");
                        startAdvertising(advertiseMap);
                        needShowButton = false;
                    } else {
                        // Two to four floors on these names open the floor buttons after the
                        // reply. Other names get "00" only.
                        if (scanBleDevice.getName().contains("LWN") || scanBleDevice.getName().contains("N5V")
                                || scanBleDevice.getName().contains("L2N")) {
                            removeConnectMsg();
                            removeMsg();
                            advertiseMap.remove("showData");
                            advertiseMap.put("data", "00");
                            startAdvertising(advertiseMap);
                            needShowButton = true;
                        } else {
                            advertiseMap.remove("showData");
                            advertiseMap.put("data", "00");
                            startAdvertising(advertiseMap);
                            needShowButton = false;
                        }

                    }
                }
            }
        } else if (CALL_TYPE.equals("YYY")) {
            // "YYY" (shake) path: only mode 2 sends. "mj" names and single floors use 0C, and
            // other names with several floors use 05, all with the first floor as showData.
            if (MyCongfig.openMode == 2) {
                if ((scanBleDevice.getName() != null) && scanBleDevice.getName().toLowerCase().startsWith("mj")) {
                    advertiseMap.put("showData", ableFlow[0]);
                    advertiseMap.put("type", "0C");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                    needShowButton = false;
                } else if (ableFlow.length > 1) {
                    advertiseMap.put("showData", ableFlow[0]);
                    advertiseMap.put("type", "05");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                    needShowButton = false;
                } else {
                    advertiseMap.put("showData", ableFlow[0]);
                    advertiseMap.put("type", "0C");
                    advertiseMap.put("data", "00");
                    startAdvertising(advertiseMap);
                    needShowButton = false;
                }
            }
        }
    }

    /**
     * Marks the current card as showing buttons and posts the floors it may choose. The adapter
     * refresh redraws the page.
     */
    private void showButton(String[] ableFlow) {
        userCardInfo.setShowButton(true);
        SetViewListener.SetViewEvent flowViewEvent = new SetViewListener.SetViewEvent();
        flowViewEvent.setEvent("SHOW_BUTTON");
        flowViewEvent.setCardAuth(userCardInfo);
        flowViewEvent.setShow(true);
        flowViewEvent.setAbleflows(ableFlow);
        Log.d("setPageView5: ", flowViewEvent.isBlueCard() + "" + flowViewEvent.isHiden());
        SmecRxBus.get().post("SET_PAGE_VIEW", flowViewEvent);
        if (homeAppFragment.getmViewPager() != null && homeAppFragment.getmViewPager().getAdapter() != null) {
            homeAppFragment.getmViewPager().getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(tags = {@Tag("floorClick")}, thread = EventThread.MAIN_THREAD)
    public void floorClick(String floor) {
        //点楼层
        advertiseMap.put("type", "06");
        advertiseMap.put("showData", floor);
        // A floor button sends type 06 with the hex real floor. advertiseMap must already exist
        // from eisCheck.
        advertiseMap.put("data", converFloorToReal(floor));
        startAdvertising(advertiseMap);
        hideButton(true);

    }

    /**
     * The sequence of the last authorized frame. Replies are matched against it in onReceiveRet5.
     */
    private int reviceSeq = 0;
    /**
     * Set by eisCheck. A 10 or 30 reply opens floor buttons instead of a tip while it is true.
     */
    private boolean needShowButton = false;

    /**
     * Two uppercase hex digits; for example, 10 gives "0A" and 255 gives "FF".
     */
    private String convertRevSeq() {
        String seq = Integer.toHexString(reviceSeq).toUpperCase();
        if (seq.length() == 1) {
            seq = "0" + seq;
        }
        return seq;
    }

    /**
     * Same formatting for the non-contact sequence.
     */
    private String convertNoAuthRevSeq() {
        String seq = Integer.toHexString(noAuthReviceSeq).toUpperCase();
        if (seq.length() == 1) {
            seq = "0" + seq;
        }
        return seq;
    }

    //使用的蓝牙搜索方式
    public String scanFilterStatus = "ALL";//"NONE,SINGLE,ALL"
    /**
     * Device address → the earliest time (ms) at which a new call may start. onScan sets 5 s, a
     * RET5 reply sets 2 minutes, and a blocked rescan adds 20 s.
     */
    public ConcurrentHashMap<String, Long> reAgainBleAddressMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> rssiBleAddressMap = new ConcurrentHashMap<>();
    /**
     * The device the current call goes to. Frames use the last six characters of its name.
     */
    private BluetoothDevice scanBleDevice;
    private Disposable timerDisposable;
    /**
     * RSSI threshold loaded in onStart. Both listeners reject results at or below it.
     */
    private int scanStrength;
    /**
     * Call state: ASK1 after advertising, RET5 when a reply matches, RET6 afterwards and on
     * onFinish. The timeouts act only in the ASK states.
     */
    public String connectStatus = "ASK1";
    public int connectStatusRetryTime = 0;
    /**
     * Index into the home fragment's card list set by scanFilter, or -1 before any match.
     */
    private int currentScanIndex = -1;
    private String currentScanBleDevice = "";
    /**
     * True from a match until its reply. While set, onScan starts no new call.
     */
    private boolean hasScaned = false;
    private HashMap<String, String> advertiseMap;
    /**
     * The time and elevator name used for the two-minute repeat check in eisCheck.
     */
    private long tempDate = 0;
    private String diantiName = "";//当前电梯名
    /**
     * The 7 s reply timeout armed in startAdvertising.
     */
    public Disposable overDispoable ;

    /**
     * Returns true when a "JX" device among the recently seen non-contact devices belongs to the
     * shown visitor group, and records its contract. Otherwise it shows a tip asking the user to
     * step into the car.
     */
    public boolean validateHasJxBle() {
        boolean rt = false;
        for (String address : noAuthBleAddressMap.keySet()) {
            // Names are a two-character prefix, contract digits and six trailing characters. The
            // filter accepts names of 19 or 20 characters, so the middle part has 11 or 12
            // characters.
            String cardNum = address.substring(2, address.length() - 6);
            // The digits are split 7-3-rest: "12345678901" becomes "1234567-890-1".
            String realCardNumber = cardNum.substring(0, 7) + "-" + cardNum.substring(7, 10) + "-" + cardNum.substring(10);
            if (nonContactLadderFragment.queryVisitorCardsBean.getContractNo().indexOf(realCardNumber) != -1) {
                // A matching "MJ" device is passed over. Only "JX" counts.
                if (address.startsWith("JX")) {
                    rt = true;
                    nonContactLadderFragment.currentContract = realCardNumber;
                    break;
                }
            }
        }
        if (!rt) {
            noAuthEleForLadderFragmentBLEListener.alertTip("请走进轿厢后，再点击按钮进行呼梯");
        }
        return rt;
    }

    /**
     * Maps a floor code to its real floor through the front map, then the back map, and returns it
     * as lowercase hex without padding. For example, "5" mapped to "12" gives "c".
     */
    private String converFloorToReal(String currentFloor) {
        if (frontMap.get(currentFloor) != null) {

            currentFloor = frontMap.get(currentFloor);
        } else if (backMap.get(currentFloor) != null) {
            currentFloor = backMap.get(currentFloor);
        }
        // A value that is not a decimal number is logged and returned unchanged.
        try {
            currentFloor = Integer.toHexString(Integer.parseInt(currentFloor));
        } catch (Exception e) {
            Log.e("ERROR", "TempFloor", e);
        }

        return currentFloor;
    }

    /**
     * Looks for a reply slot addressed to this phone and sequence. The frame must be 20 bytes long
     * and holds four 4-byte slots at offsets 3, 7, 11 and 15. A slot matches when its first two
     * bytes equal the CRC and its third byte equals seq.
     */
    public byte[] isRet5Return(byte[] frame, int seq, String phoneNumber) {
        List<byte[]> revceiveByteArrayList = new ArrayList<>();
        // The phone text is read as hex, so ten digits become five bytes. A string that cannot be
        // converted gives null.
        byte[] messageBytes = HexUtil.hexStringToBytes(phoneNumber);
        if (messageBytes == null) return null;
        // The two CRC bytes, high byte first.
        byte[] CRCMessage = getCRC(messageBytes);
        if (frame != null && frame.length == 20) {
            //原始接收的数据
            byte[] byte1 = new byte[]{frame[3], frame[4], frame[5], frame[6]};
            // A frame of any other length leaves the list empty, and the method returns null.
            byte[] byte2 = new byte[]{frame[7], frame[8], frame[9], frame[10]};
            byte[] byte3 = new byte[]{frame[11], frame[12], frame[13], frame[14]};
            byte[] byte4 = new byte[]{frame[15], frame[16], frame[17], frame[18]};
            revceiveByteArrayList.add(byte1);
            revceiveByteArrayList.add(byte2);
            revceiveByteArrayList.add(byte3);
            revceiveByteArrayList.add(byte4);
        }

        for (byte[] viceByte : revceiveByteArrayList) {
            if (CRCMessage.length < 2) return null;
            // Bytes are compared unsigned through & 0xff.
            if ((viceByte[0] & 0xff) == (CRCMessage[0] & 0xff) && (viceByte[1] & 0xff) == (CRCMessage[1] & 0xff)) {
                if ((viceByte[2] & 0xff) == seq) {
                    return viceByte;
                }
            }
        }
        return null;
    }

    /**
     * Reflected CRC-16 with polynomial 0xA001, start value 0xFFFF and no final XOR. The result is
     * returned as two bytes, high byte first.
     */
    public static byte[] getCRC(byte[] bytes) {
        int CRC = 0x0000ffff;
        int POLYNOMIAL = 0x0000a001;
        int i, j;
        for (i = 0; i < bytes.length; i++) {
            // Each byte is XORed into the low 8 bits and then shifted out one bit at a time over
            // eight rounds.
            CRC ^= ((int) bytes[i] & 0x000000ff);
            for (j = 0; j < 8; j++) {
                // When the bit shifted out is 1, the polynomial is folded back in.
                if ((CRC & 0x00000001) != 0) {
                    CRC >>= 1;
                    CRC ^= POLYNOMIAL;
                } else {
                    CRC >>= 1;
                }
            }
        }
        // The hex text is padded to four digits; 0x3F becomes "003f" and then bytes 0x00, 0x3F.
        String str16 = Integer.toHexString(CRC);
        if (str16.length() == 2) {
            str16 = "00" + str16;
        } else if (str16.length() == 3) {
            str16 = "0" + str16;
        } else if (str16.length() == 1) {
            str16 = "000" + str16;
        }
        return ConvertData.hexStringToBytes(str16);
    }

    /**
     * Listener for the card page. It accepts elevator broadcasts that match one of the user's
     * cards, starts a call on the first match, and reports the reply as a tip or as floor buttons.
     */
    public EISBleMethod.BLEListener authEleForHomeAppFragmentBLEListener = new EISBleMethod.BLEListener() {
        // Requires a name starting with "MJ" or "JX", an RSSI above scanStrength, a name of at
        // least 15 characters, and a middle part (name minus two leading and six trailing
        // characters) found inside a card's contract string without dashes, ignoring case.
        public boolean scanFilter(ScanResultCompat scanResult) {
            BluetoothDevice device = scanResult.getDevice();
            if (device.getName() == null || device.getName().length() == 0) {
                return false;
            }
            if (!(device.getName().startsWith("MJ") || device.getName().startsWith("JX"))) {
                return false;
            }

            if (scanResult.getRssi() <= scanStrength) {
                return false;
            }

            // Any mode other than "SINGLE" takes the first matching card in list order. "SINGLE"
            // checks only the card the home fragment shows.
            if (!"SINGLE".equals(scanFilterStatus)) {
                for (int i = 0; i < homeAppFragment.getUserCardInfoList().size(); i++) {
                    if (device.getName().length() >= 15 &&
                            homeAppFragment.getUserCardInfoList().get(i).getContractListStr().replace("-", "")
                                    .toLowerCase().contains(device.getName().substring(2, device.getName().length() - 6).toLowerCase())) {
                        // A different device from the last match clears the pending-match flag, so
                        // a call to it can start.
                        if (currentScanIndex != -1 && !currentScanBleDevice.equals(device.getAddress())) {
                            hasScaned = false;
                        }
                        currentScanIndex = i;
                        currentScanBleDevice = device.getAddress();
                        return true;
                    }
                }
            } else {
                if (device.getName().length() >= 15 && homeAppFragment.getUserCardInfoList() != null &&
                        homeAppFragment.getUserCardInfoList().size() > 0 && homeAppFragment.getUserCardInfoList()
                        .get(homeAppFragment.getCurrentPosition()).getContractListStr()
                        .replace("-", "").toLowerCase().contains(device.getName().substring(2, device.getName().length() - 6).toLowerCase())) {
                    if (currentScanIndex != -1 && !currentScanBleDevice.equals(device.getAddress())) {
                        hasScaned = false;
                    }
                    currentScanIndex = homeAppFragment.getCurrentPosition();
                    currentScanBleDevice = device.getAddress();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onFilter(ScanResultCompat scanResult) {
            BluetoothDevice device = scanResult.getDevice();
            boolean isValid = scanFilter(scanResult);
            if (isValid) {
                // Of the matching devices, those at -65 or stronger and those weaker than -75
                // pass. For example, -60 and -80 pass and -70 is dropped, and all still need to
                // beat scanStrength.
                if (scanResult.getRssi() >= -65) {
                    //信号不小于-65
                    return true;
                } else if (scanResult.getRssi() < -75) {
                    //信号小于-75
                    return true;
                }
            }
            return false;
        }

        // Starts at most one call per match. It returns false only when the device is still
        // blocked.
        @Override
        public boolean onScan(ScanResultCompat scanResult, List<EISBleDeviceWithTime> scanResults) {
            BluetoothDevice device = scanResult.getDevice();
            Log.d("onScan: ", reAgainBleAddressMap + "");
            // Acts only above the threshold and only when no earlier match is still waiting for
            // its reply.
            if (scanResult.getRssi() >= scanStrength && !hasScaned) {

                // The device is still blocked. Seeing it again pushes the block 20 s further, so a
                // block ending at t+120 s seen at t+10 s now ends at t+140 s.
                if (reAgainBleAddressMap.size() != 0 && reAgainBleAddressMap.get(device.getAddress()) != null &&
                        reAgainBleAddressMap.get(device.getAddress()) > System.currentTimeMillis()) {

                    if (reAgainBleAddressMap.get(device.getAddress()) != null) {
                        long tempTime = reAgainBleAddressMap.get(device.getAddress()) - System.currentTimeMillis();
                        if (tempTime > 0) {
                            long timeMills = reAgainBleAddressMap.get(device.getAddress()) + 20000;
                            reAgainBleAddressMap.put(device.getAddress(), timeMills);

                        } else {
                            reAgainBleAddressMap.put(scanBleDevice.getAddress(), System.currentTimeMillis() + 1000 * 5);
                        }
                    }
                    setBleCard(true, currentScanIndex, true);
                    return false;
                }


                // Clearing the name lets eisCheck's two-minute check pass for this match.
                diantiName = "";
                scanBleDevice = device;
                hasScaned = true;
                // Blocks the device for 5 s, so repeated sightings start no second call before a
                // reply.
                reAgainBleAddressMap.put(scanBleDevice.getAddress(), System.currentTimeMillis() + 1000 * 5);
                setBleCard(true, currentScanIndex, true);
                Message message = Message.obtain();
                message.what = 11;
                message.obj = scanBleDevice;
                Log.d("ssssssssssssss: ", message.what + "");
                // The call itself starts in bleHandler message 11 on the main thread.
                bleHandler.sendMessage(message);
            }
            return true;
        }


        @Override
        public void onStartAdvertising() {
            // The "calling" tip is skipped only while the current card shows floor buttons. The
            // buttons are then hidden.
            if (homeAppFragment.getSetPagerPosition() < 0 || homeAppFragment.getUserCardInfoList().size() <= 0 || !homeAppFragment.getUserCardInfoList().get(homeAppFragment.getCurrentPosition()).isShowButton()) {
                alertTip("正在呼梯...");
            }
            hideButton(true);
        }

        // Accepts a reply only when it starts with the fixed reply prefix and has a slot matching
        // the phone CRC and the last sequence. Anything else goes to onReceiveAsk2 and returns
        // false.
        @Override
        public boolean onReceiveRet5(String scanResult) {
            Log.e("BLE_OPTIONS", "RECIVED RET5 " + scanResult.toString());
            byte[] ret5bytes = null;
            if (scanResult.startsWith("13EF")) {
                byte[] resultData = HexUtil.hexStringToBytes(scanResult);
                // reviceSeq is the sequence of the last frame sent, so a reply to an older frame
                // is not matched.
                ret5bytes = isRet5Return(resultData, reviceSeq, phoneNumber.substring(1));
            }
            // A match frees the listener for the next call, stops advertising and alerts the user.
            if (ret5bytes != null) {
                connectStatus = "RET5";
                long now = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
                Date dateNow = new Date(now);
                MainApplication.getInstances().bleLog.add(connectStatus + " " + scanResult.toString() + " 时间间隔:" + (float) ((now - scanTime) / 1000.0) + "           " + simpleDateFormat.format(dateNow));
                Log.e("BLE_OPTIONS", connectStatus + " " + scanResult.toString() + " Time:" + now + " " + (float) ((now - scanTime) / 1000.0) + "           ");
                // Allows the next scan to match again.
                hasScaned = false;
                stopAdvertising();
                // Remind mode from the "config" preferences, defaulting to 1: 1 vibrates, 2 plays
                // a sound, 3 does both.
                int remindMode = MainApplication.getInstances().getSharedPreferences("config", MODE_PRIVATE).getInt("remindMode", 1);
                if (remindMode == 1 || remindMode == 3) {
                    //震动
                    MyCongfig.checkMode(MainActivity.this);
                }
                if (remindMode == 2 || remindMode == 3) {
                    //响声
                    MyCongfig.musicOpen(MainActivity.this, true);
                }
                // Advertising is stopped again 300 ms later unless something changed the state in
                // between.
                connectStatus = "RET6";
                // The subscription disposes itself after running.
                disposable = Observable.timer(300, TimeUnit.MILLISECONDS) .observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
                    if ("RET6".equals(connectStatus)) {
                        bleMethod.stopAdvertise();
                    }
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                });
                hideButton(true);
                // Types 02 and 04, and 0C sent to an "mj" device, use the direction result table.
                // All other types use the floor result table.
                if (advertiseMap != null) {
                    if (!(advertiseMap.get("type").equals("02") || advertiseMap.get("type").equals("04") || (advertiseMap.get("type").equals("0C") && scanBleDevice.getName().toLowerCase().startsWith("mj")))) {
                        boolean needShow = false;
                        for (String address : reAgainBleAddressMap.keySet()) {
                            if (address != null) {
                                if (address.equals(scanBleDevice.getAddress())) {
                                    needShow = true;
                                    break;
                                }
                            }
                        }
                        // A good reply blocks the elevator for two minutes.
                        reAgainBleAddressMap.put(scanBleDevice.getAddress(), System.currentTimeMillis() + 1000 * 60 * 2);
                        // The slot is eight hex characters. Character 6 is the high nibble of the
                        // fourth byte, and adding "0" gives the result code; a fourth byte 0x3A
                        // gives "30".
                        String type = HexUtil.encodeHexStr(ret5bytes).substring(6, 7) + "0";
                        CALL_TYPE = "";
                        switch (type) {
                            case "00":
                                alertTip("目的层不存在 ");
                                break;
                            case "10":
                                // When the call expected buttons, the matched card is loaded and
                                // its floor buttons shown. Otherwise the tip names showData
                                // without its "F" characters.
                                if (needShowButton) {
                                    removeConnectMsg();
                                    removeMsg();
                                    userCardInfo = homeAppFragment.getUserCardInfoList().get(currentScanIndex);
                                    initFlowMap();
                                    showButton(userCardInfo.getFloors());
                                    needShowButton = false;
                                } else {
                                    // Without showData, the floor part of the tip is empty.
                                    alertTip("已成功为您登记" + (advertiseMap.get("showData") != null ? advertiseMap.get("showData").replace("F", "") : "") + "层");
                                }
                                break;
                            case "20":
                                alertTip(" 蓝牙IC卡感应失败，请点击图标重试");
                                break;
                            case "30":
                                if (needShowButton) {
                                    removeConnectMsg();
                                    removeMsg();
                                    userCardInfo = homeAppFragment.getUserCardInfoList().get(currentScanIndex);
                                    initFlowMap();
                                    showButton(userCardInfo.getFloors());
                                    needShowButton = false;
                                } else {
                                    alertTip("蓝牙IC卡感应成功，请在电梯内选择楼层");
                                }
                                break;
                            case "40":
                                alertTip("电梯呼叫异常，请联系物业（40）");
                                break;
                            case "50":
                                alertTip("电梯呼叫异常，请联系物业（50） ");
                                break;
                            case "60":
                                alertTip("该手机号（卡号）无权限 ");
                                break;
                            case "70":
                                alertTip("权限无效 ");
                                break;
                            case "80":
                                alertTip("无指定楼层权限 ");
                                break;
                            case "90":
                                alertTip("通行等级无效 ");
                                break;
                            case "A0":
                            case "a0":
                                alertTip("权限已过期 ");
                                break;
                            case "B0":
                            case "b0":
                                alertTip("假日设置不允许通行 ");
                                break;
                            case "C0":
                            case "c0":
                                alertTip("发行次数不匹配 ");
                                break;
                            case "D0":
                            case "d0":
                                alertTip("权限已删除 ");
                                break;
                            case "E0":
                            case "e0":
                                alertTip("蓝牙IC卡感应成功，请确认楼层登记 ");
                                break;
                        }
                    } else {
                        //如果是凌云通+自动呼梯老设备，就不用显示具体的楼层
                        boolean needShow = false;
                        // The direction table: 10 up, 20 down, 30 choose in the car, the rest
                        // errors as in the floor table.
                        for (String address : reAgainBleAddressMap.keySet()) {
                            if (address != null) {
                                if (address.equals(scanBleDevice.getAddress())) {
                                    needShow = true;
                                    break;
                                }
                            }
                        }
                        // The same two-minute block as for floor calls.
                        reAgainBleAddressMap.put(scanBleDevice.getAddress(), System.currentTimeMillis() + 1000 * 60 * 2);
                        String type = HexUtil.encodeHexStr(ret5bytes).substring(6, 7) + "0";
                        CALL_TYPE = "";
                        switch (type) {
                            case "10":
                                alertTip("已成功为您选择上行按钮。");
                                break;
                            case "20":
                                alertTip("已成功为您选择下行按钮。");
                                break;
                            case "30":
                                alertTip("请在电梯选择呼梯方向");
                                break;
                            case "40":
                                alertTip("电梯呼叫异常，请联系物业（40）");
                                break;
                            case "50":
                                alertTip("电梯呼叫异常，请联系物业（50） ");
                                break;
                            case "60":
                                alertTip("该手机号（卡号）无权限 ");
                                break;
                            case "70":
                                alertTip("权限无效 ");
                                break;
                            case "80":
                                alertTip("无指定楼层权限 ");
                                break;
                            case "90":
                                alertTip("通行等级无效 ");
                                break;
                            case "A0":
                            case "a0":
                                alertTip("权限已过期 ");
                                break;
                            case "B0":
                            case "b0":
                                alertTip("假日设置不允许通行 ");
                                break;
                            case "C0":
                            case "c0":
                                alertTip("发行次数不匹配 ");
                                break;
                            case "D0":
                            case "d0":
                                alertTip("权限已删除 ");
                                break;
                        }
                    }
                }
                // Reset after every matched reply, so buttons open at most once per call.
                needShowButton = false;
                return true;
            } else {
                onReceiveAsk2(scanResult);
            }
            return false;
        }

        // Always returns true. Its result is not used by onReceiveRet5.
        public boolean onReceiveAsk2(String scanResult) {
            return true;
        }

        // The service's finish moves the state past the ASK states, so the 7 s timeout does
        // nothing.
        @Override
        public void onFinish() {
            connectStatus = "RET6";
        }

        // Shows the card page tip line and hides the non-contact one.
        @Override
        public void alertTip(String tip) {
            noAuthTextTip.setVisibility(View.GONE);
            textTip.setVisibility(View.VISIBLE);
            textTip.setText(tip);
        }
    };

    /**
     * After 10 s, and then every 3 s, checks weisousuodao and hides the non-contact cards when it
     * is false. Each non-contact onScan restarts the timer, so the first check moves 10 s ahead.
     */
    private void startTimer() {
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        //一段时间内没有扫描到非接触广播时，隐藏卡片
        timerDisposable = Flowable.interval(10 * 1000, 3 * 1000, TimeUnit.MILLISECONDS)
                .subscribe((p) -> {
                    // Any rejected scan result sets weisousuodao false. A tick right after a
                    // rejection therefore hides the cards even if a good device was seen before.
                    if (!weisousuodao) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                contractName = "";
                                rssi = 0;
                                nonContactLadderFragment.hideCARDS();
                                whetherSwitchCard = true;
                            }
                        });
                    }
                });
    }

    /**
     * Called from onDestroy.
     */
    private void stopTimer() {
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    Flowable flowable = Flowable.just("");
    private boolean is = true;
    /**
     * Set by getFastShipping. It adds page 5 and shifts the title and tab mapping.
     */
    private boolean isItFastShipping = false;
    private String contractName1 = "";
    /**
     * contractName is the contract chosen for display, in 7-3-rest dashed form. contractName1 is
     * the contract of the latest result.
     */
    private String contractName = "";
    /**
     * The RSSI of the chosen contract. 0 means nothing is chosen yet.
     */
    private int rssi = 0;
    private boolean hasResult = false;
    /**
     * True while a newly chosen contract's group still has to be shown.
     */
    private boolean whetherSwitchCard = true;
    /**
     * True after a non-contact result passes the filter, false after one is rejected. The hide
     * timer reads it.
     */
    private boolean weisousuodao = false;
    private boolean noNetwork = false;

    /**
     * A failed visitor query allows another request.
     */
    @Subscribe(tags = {@Tag("queryVisitorCardsShiBai")}, thread = EventThread.MAIN_THREAD)
    public void queryVisitorCardsShiBai(String beanList) {
        noNetwork = true;
        nonContactLadderFragment.noNetwork();
        whetherRequest = true;
    }

    /**
     * Merges returned groups into hashMapQueryBean. A group whose group and region ids match an
     * existing key refreshes that key's time, and a new group is added.
     */
    @Subscribe(tags = {@Tag("queryVisitorCardsChengGong")}, thread = EventThread.MAIN_THREAD)
    public void requestVisitorSuccess(ArrayList<QueryVisitorCardsBean> beanList) {

        noNetwork = false;
        // Compares each new group against every existing key.
        for (QueryVisitorCardsBean tempQueryVisitorCardsBean : beanList) {
            boolean isContain = false;

            for (QueryVisitorCardsBean oldQueryVisitorCardsBean :
                    nonContactLadderFragment.hashMapQueryBean.keySet()) {

                if (oldQueryVisitorCardsBean.getGroupId().equals(tempQueryVisitorCardsBean.getGroupId()) &&
                        oldQueryVisitorCardsBean.getRegionId().equals(tempQueryVisitorCardsBean.getRegionId())) {
                    nonContactLadderFragment.hashMapQueryBean.put(oldQueryVisitorCardsBean, System.currentTimeMillis());
                    isContain = true;
                }
            }
            if (!isContain) {
                nonContactLadderFragment.hashMapQueryBean.put(tempQueryVisitorCardsBean, System.currentTimeMillis());
            }
        }


        // Shows the first returned group without a call button.
        if (null != beanList && beanList.size() > 0) {
            nonContactLadderFragment.showGroup(beanList.get(0),false,true);
        }
        whetherRequest = true;
    }

    /**
     * Device name → the last time it was handled. onScan drops entries older than 1 s, so it holds
     * only devices seen within the last second.
     */
    public ConcurrentHashMap<String, Long> noAuthBleAddressMap = new ConcurrentHashMap<>();
    /**
     * Sequence for non-contact frames, matched against replies in the non-contact onReceiveRet5.
     */
    private int noAuthReviceSeq = 0;
    /**
     * The 5 s reply timeout. It reports "FF" to the fragment if no reply cancels it.
     */
    Disposable noAuthDisposable = null;

    /**
     * Listener for the non-contact page. It picks the strongest visitor contract nearby, shows its
     * group, and answers replies for calls sent by startNoAuthAdvertising.
     */
    public EISBleMethod.BLEListener noAuthEleForLadderFragmentBLEListener = new EISBleMethod.BLEListener() {
        @Override
        public boolean onFilter(ScanResultCompat scanResult) {
            BluetoothDevice device = scanResult.getDevice();
            // Only names of 19 or 20 characters pass, so the middle contract part has 11 or 12
            // characters for the 7-3-rest split.
            if (device.getName() == null || device.getName().length() < 19 || device.getName().length() > 20) {
                weisousuodao = false;
                return false;
            }

            if (!(device.getName().startsWith("MJ") || device.getName().startsWith("JX"))) {
                weisousuodao = false;
                return false;
            }

            // Each rejection also marks nothing found, which the hide timer reads.
            if (scanResult.getRssi() <= scanStrength) {
                weisousuodao = false;
                return false;
            }


            return true;
        }

        @Override
        public boolean onScan(ScanResultCompat scanResult, List<EISBleDeviceWithTime> scanResults) {
            BluetoothDevice device = scanResult.getDevice();
            String deviceName = device.getName();
            // Marks a device found and restarts the 10 s hide timer.
            weisousuodao = true;
            startTimer();
            String Prefix = deviceName.substring(0, 2);
            // The prefix is "MJ" or "JX". The middle part becomes a dashed contract, so
            // "12345678901" becomes "1234567-890-1".
            String deviceTempName = deviceName.substring(2, deviceName.length() - 6);
            contractName1 = deviceTempName.substring(0, 7) + "-" +
                    deviceTempName.substring(7, 10) + "-" +
                    deviceTempName.substring(10);


            // The same contract keeps the current display and suppresses re-showing.
            if (contractName.equals(contractName1)) {
                whetherSwitchCard = false;
            } else {
                if (!contractName.equals(contractName1) || contractName1.equals("")) {
                    // A different contract takes over only if it is stronger than the best so far,
                    // or if nothing is chosen. With -70 chosen, -60 switches and -80 does not.
                    if (scanResult.getRssi() > rssi || rssi == 0) {
                        rssi = scanResult.getRssi();
                        //如果刷到另一张卡，就进行切卡
                        contractName = contractName1;
                        whetherSwitchCard = true;
                        // Switching drops the groups of the previous contract.
                        nonContactLadderFragment.hashMapQueryBean.clear();
                    }
                }
            }

            // Each device name is handled at most once per second.
            Long lastSeen = noAuthBleAddressMap.get(deviceName);
            // For example, a name last handled 600 ms ago is skipped and one handled 1200 ms ago
            // is handled again.
            if (lastSeen == null ||
                    (lastSeen + 1000 < System.currentTimeMillis())) {


                //第一个如果有JX的设备,那么在当前页面显示呼梯按钮
                List<QueryVisitorCardsBean> query = MainApplication.getInstances().getDaoSession().getQueryVisitorCardsBeanDao().queryBuilder().where(QueryVisitorCardsBeanDao.Properties.ContractNo.like("%" + contractName + "%")).build().list();

                // Groups for the chosen contract come from the local DAO when present. Otherwise
                // one server query is made.
                if (null != query && query.size() > 0) {
                    for (QueryVisitorCardsBean temp :
                            query) {

                        // Matches by group and region id, refreshing the time of an existing key.
                        boolean flag = false;
                        for (QueryVisitorCardsBean oldQueryVisitorCardsBean :
                                nonContactLadderFragment.hashMapQueryBean.keySet()) {

                            if (oldQueryVisitorCardsBean.getGroupId().equals(temp.getGroupId()) &&
                                    oldQueryVisitorCardsBean.getRegionId().equals(temp.getRegionId())) {
                                nonContactLadderFragment.hashMapQueryBean.put(oldQueryVisitorCardsBean, System.currentTimeMillis());
                                flag = true;
                            }
                        }
                        if(!flag){
                            nonContactLadderFragment.hashMapQueryBean.put(temp, System.currentTimeMillis());
                        }
                    }
                    //显示呼梯按钮
                    if (whetherSwitchCard) {
                        // A call button is shown only for a "JX" device while
                        // MyCongfig.isfeijiechu is 1, and only once per switch.
                        if ("JX".equals(Prefix) && MyCongfig.isfeijiechu == 1) {
                            nonContactLadderFragment.showGroup(query.get(0), true,false);
                        } else {
                            nonContactLadderFragment.showGroup(query.get(0), false,false);
                        }
                        whetherSwitchCard = false;
                    }
                } else {
                    // The query uses this device's middle part, not the dashed contract.
                    final List<String> contractNoList = new ArrayList<>();
                    contractNoList.add(deviceTempName);
                    //用于控制一次请求，否则同一广播扫了好几次
                    if (null != contractNoList && contractNoList.size() > 0) {

                        // whetherRequest lets only one query run at a time. The success and
                        // failure subscribers set it back to true.
                        if (whetherRequest) {
                            whetherRequest = false;
                            MessagePresenter messagePresenter = new MessagePresenter(MainActivity.this);
                            messagePresenter.queryVisitorCards(contractNoList);

                        }
                    }
                }
                // Recorded after handling, which starts the 1 s throttle.
                noAuthBleAddressMap.put(deviceName, System.currentTimeMillis());
            }


            // Drops names not handled within the last second. validateHasJxBle and
            // startNoAuthAdvertising then see only recent devices.
            synchronized (MainActivity.this) {
                for (String key : noAuthBleAddressMap.keySet()) {
                    //移除一秒前发现的门禁广播
                    if ((noAuthBleAddressMap.get(key) + 1000) < System.currentTimeMillis()) {
                        noAuthBleAddressMap.remove(key);
                    }
                }

            }
            return false;
        }


        // Matches replies against noAuthReviceSeq. A match stops advertising, passes the result
        // code to the fragment and cancels the 5 s timeout.
        @Override
        public boolean onReceiveRet5(String scanResult) {
            byte[] ret5bytes = null;
            if (scanResult.startsWith("13EF")) {
                byte[] resultData = HexUtil.hexStringToBytes(scanResult);
                ret5bytes = isRet5Return(resultData, noAuthReviceSeq, phoneNumber.substring(1));
            }
            if (ret5bytes != null) {
                stopAdvertising();
                // The same result-code extraction as on the card path; a fourth byte 0x1F gives
                // "10".
                String type = HexUtil.encodeHexStr(ret5bytes).substring(6, 7) + "0";
                nonContactLadderFragment.returnBle(type, "00");
                if (noAuthDisposable != null && !noAuthDisposable.isDisposed()) {
                    noAuthDisposable.dispose();
                }

                return true;
            } else {
                onReceiveAsk2(scanResult);
            }
            return false;
        }


        public boolean onReceiveAsk2(String scanResult) {
            return false;
        }

        // Shows the non-contact tip line and hides the card one.
        @Override
        public void alertTip(String tip) {
            textTip.setVisibility(View.GONE);
            noAuthTextTip.setVisibility(View.VISIBLE);
            noAuthTextTip.setText(tip);
        }

        @Override
        public void onStartAdvertising() {

        }

        @Override
        public void onFinish() {

        }
    };


    /**
     * Builds and advertises one non-contact frame for the device name in the map. The layout
     * matches startAdvertising except that "10" replaces "00" before the sequence.
     */
    private void startNoAuthAdvertising(HashMap<String, String> map) {
        // The same 1–255 cycle as the card sequence. It is advanced even when the frame is then
        // dropped below.
        if (noAuthReviceSeq >= 255) {
            noAuthReviceSeq = 0;
        }
        noAuthReviceSeq++;
        String type = map.get("type");

        String hexShowData = map.get("data");
        String bleName = map.get("bleName");

        StringBuilder hexShowDataSb = new StringBuilder();
        if (hexShowData.length() == 1) {
            hexShowDataSb.append("0");
        }
        //02只发给MJ，0C只发给JX，其他类型不发
        if (type.equals("02")) {
            // Type 02 goes only to names containing "MJ", and 0C only to names containing "JX".
            // Any other pairing returns without advertising.
            if (!bleName.contains("MJ")) {
                return;
            }
        } else if (!type.equals("0C") || !bleName.contains("JX")) {
            return;
        }
        hexShowDataSb.append(hexShowData);
        StringBuilder advertiseData = new StringBuilder("13EE");
        // The last six characters of the chosen device name come first after the prefix.
        advertiseData.append(bleName, bleName.length() - 6, bleName.length());
        advertiseData.append(phoneNumber, 1, phoneNumber.length());
        advertiseData.append("0501").append(type).append(hexShowDataSb.toString()).append("10").append(convertNoAuthRevSeq());
        bleMethod.advertise(advertiseData.toString());
        scanTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date dateNow = new Date(scanTime);
        MainApplication.getInstances().bleLog.add(connectStatus + " " + advertiseData.toString());
    }

    /**
     * Sends the floor call for a visitor floor to the first recently seen device whose contract is
     * listed on it: 0C when hasJxBle is true, 02 when it is false. The 5 s timeout then reports
     * "FF" unless a reply cancels it.
     */
    public void startNoAuthAdvertising(QueryVisitorCardsBean.FrontDoorToFloorsBean frontDoorToFloor, boolean hasJxBle) {
        // A floor without contract numbers sends nothing.
        if (frontDoorToFloor.getContractNo() == null || frontDoorToFloor.getContractNo().size() <= 0) {
            return;
        }
        if (hasJxBle) {
            //有JX的时候就只发JX,没有JX就发MJ；只发给第一个匹配的设备
            for (String address : noAuthBleAddressMap.keySet()) {
                // The same 7-3-rest contract split as in validateHasJxBle.
                String cardNum = address.substring(2, address.length() - 6);
                String realCardNumber = cardNum.substring(0, 7) + "-" + cardNum.substring(7, 10) + "-" + cardNum.substring(10);
                if (frontDoorToFloor.getContractNo().indexOf(realCardNumber) != -1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "0C");
                    // The real floor becomes two lowercase hex digits, so "7" gives "07" and "26"
                    // gives "1a".
                    map.put("data", String.format("%02x", Integer.parseInt(frontDoorToFloor.getFloorR())));
                    map.put("bleName", address);
                    startNoAuthAdvertising(map);
                    if (noAuthDisposable != null && !noAuthDisposable.isDisposed()) {
                        noAuthDisposable.dispose();
                    }
                    // The timer is replaced on every send, so only the newest call can report
                    // "FF".
                    noAuthDisposable = Flowable.timer(5000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                nonContactLadderFragment.returnBle("FF", "00");
                            });
                    // The loop stops at the first contract match, even when the inner method drops
                    // the frame because of its prefix. The timer has been started either way.
                    break;
                }
            }
        } else {
            // Without a "JX" device the same search sends type 02.
            for (String address : noAuthBleAddressMap.keySet()) {
                String cardNum = address.substring(2, address.length() - 6);
                String realCardNumber = cardNum.substring(0, 7) + "-" + cardNum.substring(7, 10) + "-" + cardNum.substring(10);
                if (frontDoorToFloor.getContractNo().indexOf(realCardNumber) != -1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "02");
                    map.put("data", String.format("%02x", Integer.parseInt(frontDoorToFloor.getFloorR())));
                    map.put("bleName", address);
                    startNoAuthAdvertising(map);
                    if (noAuthDisposable != null && !noAuthDisposable.isDisposed()) {
                        noAuthDisposable.dispose();
                    }
                    noAuthDisposable = Flowable.timer(5000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                nonContactLadderFragment.returnBle("FF", "00");
                            });
                    break;
                }
            }
        }


    }

    /**
     * Serves the fixed fragment list built in viewInit, so page index i is list element i. The
     * list order gives each index its meaning.
     */
    class MainFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MainFragmentPagerAdapter(FragmentManager manager, List<Fragment> fragmentList) {
            super(manager);
            this.fragmentList = fragmentList;
        }

        /**
         * The page count is 5, or 6 with the express page.
         */
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }
    }
}
