// Stand-in for Aliyun mobile push's CommonCallback (com.aliyun.ams:alicloud-android-push, not on Maven
// Central).
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
