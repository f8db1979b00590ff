// Stand-in for AMap location SDK's AMapLocationClient (com.amap.api:location, not on Maven Central).
// The AMap location service is not rebuilt here: startLocation fetches no location, and the listener
// is never called (no fake fixes, no error reports). The privacy calls and the settings change nothing.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
    }

    /** No location is fetched and the listener is not called. */
    public void startLocation() {
    }
}
