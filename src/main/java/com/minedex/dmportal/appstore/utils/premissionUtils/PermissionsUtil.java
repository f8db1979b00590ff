package com.minedex.dmportal.appstore.utils.premissionUtils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PermissionsUtil {

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     * ContextUtils.init must have run.
     */
    public static void gotoPermissionSetting(Activity activity) {
        IntentUtils.gotoAppDetailSetting(AppUtils.getPackageName());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
