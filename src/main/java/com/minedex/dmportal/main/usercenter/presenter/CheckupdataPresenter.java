/*
 * Checks the server for a newer app version with the update_app library and shows its update
 * dialog when there is one. Checkupdata configures an UpdateAppManager to POST to the
 * updateVersion URL through ViseUpdateHttpManager, then starts checkNewApp. The reply is handed to
 * parseJson, which fills an UpdateAppBean and sets "Yes" or "No" by comparing the server version
 * with the installed version name through compareVersion. hasNewApp shows the dialog, and noNewApp
 * posts SUCCESSFUL_Checkupdata with the already-latest message.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.app.Activity;
import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MyActivityManager;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.vector.update_app.utils.AppUpdateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckupdataPresenter extends BasePresenter {
    public CheckupdataPresenter(Context context) {
        super(context);
    }

    public void Checkupdata(Activity activity) {
        String yuangeurl = HttpConst.url + "updateVersion";
        UpdateAppManager.Builder builder = new UpdateAppManager
                .Builder()
                .setActivity(activity)
                .setHttpManager(new ViseUpdateHttpManager())
                .setUpdateUrl(yuangeurl)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Exceptions from the check are only printed and nothing is posted on the
                        // bus, so listeners get no event for such a failure.
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setTopPic(R.mipmap.updata_bg)
                .setThemeColor(0xFFFFAC5D);

        // The cancel callback is empty, so dismissing the update dialog has no further effect
        // here.
        builder.setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
            @Override
            public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
            }
        });
        UpdateAppManager updateApp = builder.build();
        updateApp.checkNewApp(new UpdateCallback() {
            /**
             * 解析json,自定义协议
             *
             * @param json 服务器返回的json
             * @return UpdateAppBean
             */
            @Override
            protected UpdateAppBean parseJson(String json) {
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    // Only the nested data object is read. Invalid JSON or a missing data key
                    // throws JSONException, which is caught below.
                    JSONObject jsonObject = new JSONObject(json);
                    String nowVersion = AppUpdateUtils.getVersionName(activity);
                    JSONObject objectData = jsonObject.getJSONObject("data");
                    String newVersion = objectData.optString("versionId");
                    // The bean says "Yes" only when the server version is strictly newer. Equal or
                    // older versions give "No".
                    String isUpdate = compareVersion(newVersion, nowVersion) ? "Yes" : "No";
                    String apkurl = objectData.optString("downloadUrl");
                    // The update log text is taken from the mobPlatform field.
                    String update_log = objectData.optString("mobPlatform");
                    String content = String.format("智能用梯 是否升级到%s版本？", newVersion);
                    String size = objectData.optString("appSize");
                    updateAppBean
                            //（必须）是否更新Yes,No
                            .setUpdate(isUpdate)
                            //（必须）新版本号，
                            .setNewVersion(newVersion)
                            //（必须）下载地址
                            .setApkFileUrl(apkurl)
                            //（必须）更新内容
                            .setUpdateDefDialogTitle(content)
                            .setUpdateLog(update_log)
                            //大小，不设置不显示大小，可以不设置
                            .setTargetSize(size)
                            //是否强制更新，可以不设置
                            .setConstraint(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every throwing call comes before the setter chain, so after a JSONException the
                // bean is returned without any of its setters called.
                return updateAppBean;
            }

            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                updateAppManager.showDialogFragment();
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onAfter() {

            }

            /**
             * 没有新版本
             *
             */
            @Override
            public void noNewApp(String error) {
                // The message is read through the activity that MyActivityManager reports as
                // current, not through mContext. The error argument is not used.
                SmecRxBus.get().post("SUCCESSFUL_Checkupdata", MyActivityManager.getInstance().getCurrentActivity().getString(R.string.msg_now_is_lasted_version));
            }
        });
    }

    //对比版本号的方法
    public boolean compareVersion(String newVersion, String oldVersion) {
        // Compares dot-separated numeric versions part by part from the left, and the first
        // unequal pair decides the result. Every part must parse as an int, or Integer.parseInt
        // throws NumberFormatException. For example, "1.2.10" against "1.2.9" compares 1=1, then
        // 2=2, then 10>9, and returns true.
        String[] a = newVersion.split("\\.");//服务器版本号
        String[] b = oldVersion.split("\\.");//app端版本号
        // j and q always advance together, so both point at the same position. size is the shorter
        // length, so neither array is read past its end.
        int j = 0, q = 0;
        int size = a.length;
        if (size > b.length) size = b.length;
        while (j < size && q < size) {
            if (Integer.parseInt(a[j]) > Integer.parseInt(b[q])) {
                return true;
            } else if (Integer.parseInt(a[j]) < Integer.parseInt(b[q])) {
                return false;
            }
            j++;
            q++;
        }
        // When all shared parts are equal, any extra non-zero part decides: "1.2.1" against "1.2"
        // returns true, and "1.2" against "1.2.1" returns false.
        for (int i = j; i < a.length; i++) {
            if (Integer.parseInt(a[i]) != 0) {
                return true;
            }
        }
        for (int i = q; i < b.length; i++) {
            if (Integer.parseInt(b[i]) != 0) {
                return false;
            }
        }
        // Reaching this line means any remaining parts are zero, as with "1.2" against "1.2.0".
        // Equal versions return false, which means no update.
        return false;
    }
}
