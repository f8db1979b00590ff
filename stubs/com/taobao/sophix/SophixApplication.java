// Stand-in for the Sophix hot-fix SDK's SophixApplication (com.aliyun.ams:alicloud-android-hotfix, not
// on Maven Central). Hot-fixing is not rebuilt here: this is a plain Application, so the app's
// SophixStubApplication and its MainApplication run as ordinary Application subclasses.
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
