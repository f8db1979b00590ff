// Stand-in for Aliyun mobile push's CloudPushService (com.aliyun.ams:alicloud-android-push, not on
// Maven Central): the calls the app makes. See PushServiceFactory for what the stand-in does.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
