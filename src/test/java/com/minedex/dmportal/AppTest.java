package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouterTestSupport;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.dmportal.appstore.dao.FaceDaoInfoDao;
import com.minedex.dmportal.appstore.service.DownLoadService;
import com.minedex.dmportal.appstore.utils.SpUtils;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.usercenter.presenter.LoginPresenter;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditSendText;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import liftcloud.LiftCloudServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Base of the jobs' tests: the app as Robolectric starts it (MainApplication from the manifest), pointed at
 * the lift-cloud stand-in on loopback (the "lift.cloud.url" setting), with the host's part of ARouter done. Robolectric runs a new Application for every test in one process, where a phone
 * has one: statics that hold the previous test's objects are pointed at this test's app, the buses start
 * empty, and the screens a test leaves open are destroyed once their answers have come, and the requests they
 * send on leaving are cancelled. RxJava's timers (RxView's click throttles among them) run on the main looper, by Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static LiftCloudServer cloud;
    protected Application app;
    private final List<Activity> open = new ArrayList<>();

    @BeforeClass
    public static void startCloud() {
        if (cloud == null) {
            cloud = LiftCloudServer.start();
        }
        System.setProperty("lift.cloud.url", cloud.baseUrl());
    }

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ARouterTestSupport.completeInit(app);
        Field prefs = SpUtils.class.getDeclaredField("setPreferences");
        prefs.setAccessible(true);
        prefs.set(null, app.getSharedPreferences("app", 0));
        assertEquals(cloud.baseUrl(), HttpConst.url);
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.mainThread());
        for (Bus bus : new Bus[]{SmecRxBus.get(), RxBus.get()}) {
            for (String map : new String[]{"subscribersByType", "producersByType"}) {
                Field field = Bus.class.getDeclaredField(map);
                field.setAccessible(true);
                ((Map<?, ?>) field.get(bus)).clear();
            }
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                open.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                open.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    @After
    public void closeScreens() throws InterruptedException {
        drain();
        for (Activity activity : new ArrayList<>(open)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        ViseHttp.getOkHttpClient().dispatcher().cancelAll();
        RxJavaPlugins.reset();
    }

    /** Runs the main looper until the condition holds (network answers come back on it), 30 s at most. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Lets the answers on their way reach the screens that asked, until no call is in OkHttp's dispatcher and
     * the main looper is idle, so that none lands on a screen that is gone or in a later test.
     */
    protected static void drain() throws InterruptedException {
        waitFor("answers", () -> noCallOnItsWay() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Whether no request is queued or running in OkHttp's dispatcher. */
    protected static boolean noCallOnItsWay() {
        return ViseHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && ViseHttp.getOkHttpClient().dispatcher().queuedCallsCount() == 0;
    }

    /** Leaves a screen, once no answer of its is on its way. */
    protected static void close(ActivityController<?> screen) throws InterruptedException {
        drain();
        screen.pause().stop().destroy();
    }

    /** A user the cloud knows, signed up as RegisterActivity does (again for a known phone: no change). */
    protected static void signUp(String phone, String password) throws Exception {
        post("sendVerificationCode", "{\"userCode\":\"" + phone + "\",\"codeType\":\"register\"}");
        if (cloud.lastCode(phone) != null) {
            post("userRegister", "{\"userName\":\"" + phone + "\",\"userCode\":\"" + phone
                    + "\",\"verificationCode\":\"" + cloud.lastCode(phone)
                    + "\",\"userPassword\":\"" + MD5Util.string2MD5(password) + "\"}");
        }
    }

    /**
     * Signs the user in through the app's LoginPresenter, as the login screen does, until the cloud's new token
     * is stored (a user signed in before holds an older one).
     */
    protected void signIn(String phone, String password) throws Exception {
        signUp(phone, password);
        String before = SharedPreferencesUtil.getInstance().getToken();
        new LoginPresenter(app).userLogin(phone, password, EditSendText.PASSWORD);
        waitFor("login", () -> !SharedPreferencesUtil.getInstance().getToken().equals(before));
    }

    /** The cloud's answer to a request sent as another phone would. */
    protected static JSONObject post(String endpoint, String json) throws Exception {
        return post(endpoint, null, json);
    }

    protected static JSONObject post(String endpoint, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(cloud.baseUrl() + endpoint)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The Intent of the activity the app started last, which must be of that class. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the app started last, created and resumed. */
    protected static <T extends Activity> T next(Class<T> expected) {
        return Robolectric.buildActivity(expected, started(expected)).setup().get();
    }

    /** The screen an Intent for it starts, created and resumed. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MainActivity as the login screen opens it (extra "phone"), once its pages are built. */
    protected static ActivityController<MainActivity> openMain(String phone) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("phone", phone)).setup();
        ViewPager pages = main.get().findViewById(R.id.mViewPager);
        waitFor("pages", () -> pages.getAdapter() != null);
        return main;
    }

    /** The main screen's page of that fragment class. */
    protected static <T> T page(MainActivity main, Class<T> type) {
        ViewPager pager = main.findViewById(R.id.mViewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Object page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no page " + type);
    }

    /** The built-in card pictures, which the launcher's DownLoadService stores in greenDAO. */
    protected static void builtInPictures() throws InterruptedException {
        Robolectric.buildService(DownLoadService.class).create().startCommand(0, 1);
        waitFor("built-in pictures", () -> MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao()
                .queryBuilder().where(FaceDaoInfoDao.Properties.CardUniqueId.eq("SystemCard")).count() == 4);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs Robolectric's clock on (timers, Handler.postDelayed, CountDownTimer, RxJava's timers). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and returns the toast the click leads to (checks, or the server's answer). */
    protected static String toast(View view) throws InterruptedException {
        ShadowToast.reset();
        assertTrue(view.performClick());
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A click that a listener takes, and what it posts run. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Taps a view whose taps are throttled (RxView.throttleFirst, 600 ms) a second time; nothing is run after. */
    protected static void tapAgain(View view) {
        idleFor(600);
        view.performClick();
    }

    /** Takes the network away or gives it back, as NetUtil and PermissionsUtil read it. */
    protected static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A loopback address where nothing listens. */
    protected static String deadServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** A picture (PNG) of the test's, as a gallery or a camera hands one over. */
    protected static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The views under root that pass the test, in layout order. */
    protected static List<View> all(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return found;
    }

    private static View root(Object root) {
        return root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
    }

    /** The shown view under root (a screen or a view) with exactly this text. */
    protected static TextView withText(Object root, String text) {
        List<View> found = all(root(root), v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText()));
        assertFalse("no view shows " + text, found.isEmpty());
        return (TextView) found.get(0);
    }

    /** The text of the view with this id under root (a screen or a view). */
    protected static String text(Object root, int id) {
        return ((TextView) root(root).findViewById(id)).getText().toString();
    }

    /** The text box of one of the app's input views (or the box itself). */
    protected static EditText editText(View field) {
        return (EditText) all(field, EditText.class::isInstance).get(0);
    }

    protected static void type(View field, String text) {
        editText(field).setText(text);
    }
}
