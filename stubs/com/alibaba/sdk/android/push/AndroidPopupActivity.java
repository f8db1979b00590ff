// Stand-in for Aliyun mobile push's AndroidPopupActivity (com.aliyun.ams:alicloud-android-push, not on
// Maven Central): the Activity a tapped vendor-channel notification opens. Subclasses receive the
// notification's title, summary and extras in onSysNoticeOpened; the app's subclass has a
// popup.PopupNotifyClick read them from the Intent, so this base class reads nothing itself.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    public abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
