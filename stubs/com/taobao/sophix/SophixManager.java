// Stand-in for the Sophix hot-fix SDK's SophixManager (com.aliyun.ams:alicloud-android-hotfix, not on
// Maven Central). There is no patch server and no patch store here, so no patch is ever found or
// loaded: initialize() (local patches) and queryAndLoadNewPatch() (server) each tell the load-status
// listener so, with Sophix's code for "no new patch" (CODE_REQ_NOUPDATE, 6) and patch version 0.
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    /** Sophix's status code for "no new patch is published". */
    private static final int CODE_REQ_NOUPDATE = 6;
    private static final String TAG = "SophixManager";
    private static final SophixManager INSTANCE = new SophixManager();

    private String mAppVersion;
    private boolean mEnableDebug;
    private boolean mEnableFullLog;
    private PatchLoadStatusListener mListener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        mAppVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String appId, String appSecret, String rsaSecret) {
        return this;
    }

    /** With debug (or full log) on, each "no patch" report is also written to the log. */
    public SophixManager setEnableDebug(boolean enableDebug) {
        mEnableDebug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        mEnableFullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        mListener = listener;
        return this;
    }

    /** Loads the locally stored patch; there never is one. */
    public void initialize() {
        reportNoPatch("no local patch for app version " + mAppVersion);
    }

    /** Asks the server for a newer patch; there is no server, so there never is one. */
    public void queryAndLoadNewPatch() {
        reportNoPatch("no new patch for app version " + mAppVersion);
    }

    private void reportNoPatch(String info) {
        if (mEnableDebug || mEnableFullLog) {
            Log.d(TAG, info);
        }
        if (mListener != null) {
            mListener.onLoad(0, CODE_REQ_NOUPDATE, info, 0);
        }
    }
}
