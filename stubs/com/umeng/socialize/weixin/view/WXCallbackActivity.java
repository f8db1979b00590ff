// Stand-in for Umeng share's weixin.view.WXCallbackActivity (com.umeng.umsdk:share-wx, not on Maven
// Central): the Activity WeChat opens to report a share's result. Without the WeChat SDK there is no
// result to read, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
