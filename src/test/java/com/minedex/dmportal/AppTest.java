package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouterTestSupport;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.SmecRxBus;
import com.minedex.dmportal.appstore.utils.SpUtils;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.usercenter.presenter.LoginPresenter;
import com.minedex.dmportal.main.util.MD5Util;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.EditSendText;
import com.vise.xsnow.http.ViseHttp;

import liftcloud.LiftCloudServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the jobs' tests: the app as Robolectric starts it (MainApplication from the manifest), pointed at
 * the lift-cloud stand-in on loopback (the "lift.cloud.url" setting), with the host's part of ARouter done. Robolectric runs a new Application for every test in one process, where a phone
 * has one: statics that hold the previous test's objects are pointed at this test's app, the buses start
 * empty, and the screens a test leaves open are destroyed and its requests cancelled after it, as leaving the
 * app would.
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
    public void closeScreens() {
        ViseHttp.getOkHttpClient().dispatcher().cancelAll();
        for (Activity activity : new ArrayList<>(open)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
    }

    /** Runs the main looper until the condition holds (network answers come back on it), 10 s at most. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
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

    /** Signs the user in through the app's LoginPresenter, as the login screen does. */
    protected void signIn(String phone, String password) throws Exception {
        signUp(phone, password);
        new LoginPresenter(app).userLogin(phone, password, EditSendText.PASSWORD);
        waitFor("login", () -> !SharedPreferencesUtil.getInstance().getToken().isEmpty());
    }

    private static void post(String endpoint, String json) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(cloud.baseUrl() + endpoint)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    /** The activity the app started last, created and resumed. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
