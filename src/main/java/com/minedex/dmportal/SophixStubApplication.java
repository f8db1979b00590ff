/*
 * Application entry that sets up the Sophix patch manager from attachBaseContext, the earliest
 * hook available here, and names the real application class through the nested stub's SophixEntry
 * annotation. The manager is given this context, an app version, metadata keys, debug turned off,
 * full logging and a patch-load listener whose callback does nothing. A static listener field lets
 * other code receive messages to display.
 */
package com.minedex.dmportal;

import android.content.Context;
import android.support.annotation.Keep;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";

    // 此处SophixEntry应指定真正的Application，并且保证RealApplicationStub类名不被混淆。
    @Keep
    @SophixEntry(MainApplication.class)
    static class RealApplicationStub {}

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass call comes first so that the base context is attached before
        // setContext(this) hands this object to the manager.
        super.attachBaseContext(base);
        //初始化SDK
        initSophix();
    }

    private void initSophix() {
        SophixManager.getInstance()
                .setContext(this)
                .setAppVersion("1.6.1")
                .setSecretMetaData("YOUR_APP_ID", "YOUR_APP_SECRET", "YOUR_RSA_SECRET")
                .setEnableDebug(false)
                .setEnableFullLog()
                // 自定义加载补丁结果通知
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Patch load results arrive here but are ignored, so neither success nor
                    // failure of a patch is reported anywhere.
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                    }
                }).initialize();
    }

    /**
     * 用于显示提示信息的回调接口
     */
    public static MsgDisplayListener msgDisplayListener;
    /**
     * The field above is public and static, so it holds one callback for the whole process, and it
     * stays null until some caller assigns it.
     */
    public interface MsgDisplayListener {
        void handle(String msg);
    }

}
