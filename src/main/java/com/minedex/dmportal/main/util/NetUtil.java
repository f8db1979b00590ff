package com.minedex.dmportal.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as the screens read it before sending a request.
 */
public class NetUtil {

    /**
     * No connected network.
     */
    public static final int NETWORK_NONE = 1;
    /**
     * A network is connected.
     */
    public static final int NETWORK_CONNECTED = 0;

    public static int getNetWorkStart(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? NETWORK_CONNECTED : NETWORK_NONE;
    }
}
