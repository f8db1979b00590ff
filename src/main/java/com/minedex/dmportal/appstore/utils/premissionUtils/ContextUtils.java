package com.minedex.dmportal.appstore.utils.premissionUtils;

import android.content.Context;

/**
 * Holds the application context for AppUtils and IntentUtils; init() must run before they do.
 */
public class ContextUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
