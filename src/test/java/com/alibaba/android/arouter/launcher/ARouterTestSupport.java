package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The host's part of ARouter under Robolectric. On a phone ARouter.init finds the generated route and provider
 * indexes by scanning the app's dex; here there is no dex, so this registers them (ARouter's own and the app's)
 * as the arouter-register plugin would, and finishes ARouter's after-init. ARouter's statics outlive a test in
 * the same sandbox, so each call also points ARouter at the test's Application.
 */
public final class ARouterTestSupport {
    private static final String[] INDEXES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dmportal",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$dmportal"};
    private static boolean registered;

    private ARouterTestSupport() {
    }

    /** Call after the Application ran ARouter.init (it does so in onCreate). */
    public static synchronized void completeInit(Application application) throws Exception {
        Field context = _ARouter.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, application);
        if (registered) return;
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String index : INDEXES) register.invoke(null, index);
        _ARouter.afterInit();
        registered = true;
    }
}
