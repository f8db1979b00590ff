package com.minedex.dmportal;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front. MainApplication sets it from the activity lifecycle callbacks; the
 * reference is weak so a finished activity is not kept alive.
 */
public class MyActivityManager {
    private static final MyActivityManager sInstance = new MyActivityManager();
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return sCurrentActivityWeakRef != null ? sCurrentActivityWeakRef.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
