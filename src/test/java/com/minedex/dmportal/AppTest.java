package com.minedex.dmportal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouterTestSupport;
import com.minedex.dmportal.appstore.utils.SpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Base of the jobs' tests: the app as Robolectric starts it (MainApplication from the manifest), with the
 * host's part of ARouter done. Robolectric runs a new Application for every test in one process, where a phone
 * has one: statics that hold the previous test's objects are pointed at this test's app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ARouterTestSupport.completeInit(app);
        Field prefs = SpUtils.class.getDeclaredField("setPreferences");
        prefs.setAccessible(true);
        prefs.set(null, app.getSharedPreferences("app", 0));
    }

    /** The activity the app started last, created and resumed. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
