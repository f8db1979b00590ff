/*
 * Holds process-wide state: a static reference to itself for getInstances, getContext and DP2PX,
 * the DaoSession opened in onCreate, the user, the message and first-entry flags, and the app
 * update's download id. onCreate wires the shared services in a fixed order. The lifecycle
 * callbacks keep MyActivityManager pointing at the activity most recently created or resumed.
 */
package com.minedex.dmportal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.minedex.dmportal.appstore.dao.DaoMaster;
import com.minedex.dmportal.appstore.dao.DaoSession;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.vise.xsnow.http.ViseHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It extends the hot-fix stub, so the hot-fix start-up in
 * attachBaseContext runs first, then onCreate sets up the local database, the HTTP client, the
 * router and push.
 */
public class MainApplication extends SophixStubApplication {
    private static MainApplication instances;

    /** BLE frames sent and received, shown by BleLogActivity. */
    public List<String> bleLog = new ArrayList<>();

    private DaoSession mDaoSession;
    private User user;
    private boolean hasNewMessage = false;
    private boolean forFirstTimeToEnter = false;
    private long appDownloadId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static accessors work for code running during the rest of this method;
        // before onCreate they return null.
        instances = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Recorded on creation as well as on resume, so an activity counts as current as
                // soon as it exists, before it reaches the front.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The cloud's address can be given as the system property "lift.cloud.url"; without it
        // HttpConst.url is used.
        String cloudUrl = System.getProperty("lift.cloud.url");
        // Must come before baseUrl below, which takes HttpConst.url's value at that moment.
        if (cloudUrl != null) {
            HttpConst.url = cloudUrl;
        }
        ViseHttp.init(this);
        ViseHttp.CONFIG().baseUrl(HttpConst.url);
        ARouter.init(this);
        PushServiceFactory.init(this);
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "dmportal.db", null);
        // Opens or creates the database file dmportal.db and keeps one session for the whole
        // process; getDaoSession hands out that same session.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static MainApplication getInstances() {
        return instances;
    }

    public static Context getContext() {
        return instances;
    }

    /**
     * Converts dp to px with the display density; for example, 8 dp on a density-2.0 screen gives
     * 16.0 px. It needs onCreate to have run.
     */
    public static float DP2PX(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                instances.getResources().getDisplayMetrics());
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public void setForFirstTimeToEnter(boolean forFirstTimeToEnter) {
        this.forFirstTimeToEnter = forFirstTimeToEnter;
    }

    /** Id of the app update handed to DownloadManager; DownloadReceiver installs only that one. */
    public long getAppDownloadId() {
        return appDownloadId;
    }
}
