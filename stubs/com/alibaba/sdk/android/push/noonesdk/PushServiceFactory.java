// Stand-in for Aliyun mobile push's noonesdk.PushServiceFactory (com.aliyun.ams:alicloud-android-push,
// not on Maven Central). The push service is not rebuilt here: there is no server, so no message ever
// arrives. register, bindAccount and unbindAccount only keep the bound account on the device and answer
// onSuccess at once: register with the package name, bind with the account bound, unbind with the
// account it unbound (null if none was bound).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final LocalPushService SERVICE = new LocalPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {
        private String mAccount;

        @Override
        public void register(Context context, CommonCallback callback) {
            callback.onSuccess(context.getPackageName());
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            mAccount = account;
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String account = mAccount;
            mAccount = null;
            callback.onSuccess(account);
        }
    }
}
