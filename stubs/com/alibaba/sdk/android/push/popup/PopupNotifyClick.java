// Stand-in for Aliyun mobile push's popup.PopupNotifyClick (not on Maven Central): reads a tapped
// notification from the Intent that opened the popup Activity. In this stand-in the push data are the
// Intent's string extras: "title" and "summary", and every other string extra as the extras map.
// With neither title nor summary the Intent is not push data; with only one of them it is push data
// that failed to parse. The parse results go to the listener if it is an OnPushParseFailedListener.
package com.alibaba.sdk.android.push.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PopupNotifyClick {

    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";

    private final PopupNotifyClickListener mListener;

    public PopupNotifyClick(PopupNotifyClickListener listener) {
        mListener = listener;
    }

    public void onCreate(Context context, Intent intent) {
        parse(intent);
    }

    public void onNewIntent(Intent intent) {
        parse(intent);
    }

    private void parse(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        String title = bundle == null ? null : bundle.getString(KEY_TITLE);
        String summary = bundle == null ? null : bundle.getString(KEY_SUMMARY);
        if (title == null && summary == null) {
            if (mListener instanceof OnPushParseFailedListener) {
                ((OnPushParseFailedListener) mListener).onNotPushData(intent);
            }
            return;
        }
        if (title == null || summary == null) {
            if (mListener instanceof OnPushParseFailedListener) {
                ((OnPushParseFailedListener) mListener).onParseFailed(intent);
            }
            return;
        }
        Map<String, String> extras = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !KEY_TITLE.equals(key) && !KEY_SUMMARY.equals(key)) {
                extras.put(key, (String) value);
            }
        }
        mListener.onSysNoticeOpened(title, summary, extras);
    }
}
