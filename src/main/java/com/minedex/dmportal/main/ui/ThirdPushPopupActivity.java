/*
 * Handles a tap on a push notification delivered through the push SDK's popup route. The launching
 * or new intent is passed to a PopupNotifyClick helper, which parses it and calls back into this
 * activity. A parsed system notice opens MainActivity with the stored user code as the "phone"
 * extra; missing or unparseable push data only closes the screen. Every callback ends in finish(),
 * so the activity lives only while the intent is handled.
 */
package com.minedex.dmportal.main.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.popup.OnPushParseFailedListener;
import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;

import java.util.Map;

public class ThirdPushPopupActivity extends AndroidPopupActivity
        implements OnPushParseFailedListener, PopupNotifyClickListener {

    /**
     * Created with this activity as the listener, so parse failures, empty intents and opened
     * notices all arrive in the callbacks below.
     */
    private final PopupNotifyClick mPopupNotifyClick = new PopupNotifyClick(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 交给PopupNotifyClick解析通知（传入上下文及intent）
        mPopupNotifyClick.onCreate(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 交给PopupNotifyClick解析通知（传入intent）
        mPopupNotifyClick.onNewIntent(intent);
    }

    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> inlinePushExtras) {
        // 点击通知后打开主页面
        startActivity(new Intent(ThirdPushPopupActivity.this, com.minedex.dmportal.main.ui.MainActivity.class).putExtra("phone", com.minedex.dmportal.main.util.SharedPreferencesUtil.getInstance().getUserCode()));

        // Closing here keeps this relay screen out of the back stack once MainActivity is started.
        finish();
    }

    @Override
    public void onNotPushData(Intent intent) {
        // 当onCreate或onNewIntent没有推送数据时调用
        finish();
    }

    @Override
    public void onParseFailed(Intent intent) {
        // 当解析推送数据失败时调用
        finish();
    }
}
