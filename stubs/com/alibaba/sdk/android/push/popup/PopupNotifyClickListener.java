// Stand-in for Aliyun mobile push's popup.PopupNotifyClickListener (not on Maven Central).
package com.alibaba.sdk.android.push.popup;

import java.util.Map;

public interface PopupNotifyClickListener {
    void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
