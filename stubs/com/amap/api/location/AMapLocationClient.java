// Stand-in for AMap location SDK's AMapLocationClient (com.amap.api:location, not on Maven Central).
// The AMap location service is not rebuilt here: startLocation fetches no location, and the listener
// is never called (no fake fixes, no error reports). Like the SDK, the constructor refuses to work
// until the privacy notice has been shown and agreed to.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private AMapLocationClientOption mOption;
    private AMapLocationListener mListener;
    private boolean mStarted;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!sPrivacyShown || !sPrivacyAgreed) {
            throw new Exception("privacy notice not shown and agreed (updatePrivacyShow/updatePrivacyAgree)");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** Marks the client started; no location is fetched and the listener is not called. */
    public void startLocation() {
        mStarted = true;
    }
}
