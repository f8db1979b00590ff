package com.minedex.dmportal.appstore.utils.premissionUtils;

import android.app.Activity;
import android.content.Context;

import com.minedex.dmportal.main.util.NetUtil;

public class PermissionsUtil {

    /**
     * Opens this app's page in the system settings, where the user can grant permissions.
     * ContextUtils.init must have run.
     */
    public static void gotoPermissionSetting(Activity activity) {
        IntentUtils.gotoAppDetailSetting(AppUtils.getPackageName());
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.getNetWorkStart(context) == NetUtil.NETWORK_CONNECTED;
    }
}
