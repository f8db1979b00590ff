// Stand-in for update-app's UpdateAppManager (com.vector.update_app): asks the update URL through
// the app's HttpManager, lets the app's UpdateCallback judge the answer, and shows a plain support
// AlertDialog whose update button downloads the APK (through the HttpManager, into the cache) and
// opens the installer. The APK is shared through the support FileProvider of authority
// <package>.fileprovider (res/xml/file_paths_stubsa.xml). The theme colour tints the update
// button; the check is always a POST and the plain dialog draws no top picture.
package com.vector.update_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final ExceptionHandler exceptionHandler;
    private final int themeColor;
    private final IUpdateDialogFragmentListener dialogListener;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        exceptionHandler = builder.exceptionHandler;
        themeColor = builder.themeColor;
        dialogListener = builder.dialogListener;
    }

    /** Sends the check (the installed version as "version"); the answer goes to the callback. */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        Map<String, String> params = new HashMap<>();
        params.put("version", AppUpdateUtils.getVersionName(activity));
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                try {
                    updateApp = callback.parseJson(result);
                } catch (RuntimeException e) {
                    onError(e.toString());
                    return;
                }
                if (updateApp != null && updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                if (exceptionHandler != null) {
                    exceptionHandler.onException(new Exception(error));
                }
                callback.noNewApp(error);
            }
        };
        httpManager.asyncPost(updateUrl, params, httpCallback);
    }

    /** The update dialog for the bean of the last check. */
    public void showDialogFragment() {
        final UpdateAppBean bean = updateApp;
        String message = TextUtils.isEmpty(bean.getTargetSize())
                ? bean.getUpdateLog() : "新版本大小：" + bean.getTargetSize() + "\n\n" + bean.getUpdateLog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(bean.getUpdateDefDialogTitle())
                .setMessage(message)
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", (dialog, which) -> download(bean));
        if (!bean.isConstraint()) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (dialogListener != null) {
                    dialogListener.onUpdateNotifyDialogCancel(bean);
                }
            });
        }
        AlertDialog dialog = builder.show();
        if (themeColor != 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
        }
    }

    private void download(UpdateAppBean bean) {
        final Context context = activity.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载新版本");
        progress.setCancelable(false);
        File dir = new File(context.getCacheDir(), "update_app");
        dir.mkdirs();
        httpManager.download(bean.getApkFileUrl(), dir.getPath(), "update_" + bean.getNewVersion() + ".apk",
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        mainHandler.post(progress::show);
                    }

                    @Override
                    public void onProgress(float done, long total) {
                        mainHandler.post(() -> progress.setProgress((int) (done * 100)));
                    }

                    @Override
                    public void onError(String error) {
                        mainHandler.post(() -> {
                            progress.dismiss();
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onResponse(File file) {
                        mainHandler.post(() -> {
                            progress.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(FileProvider.getUriForFile(context,
                                    context.getPackageName() + ".fileprovider", file),
                                    "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);
                        });
                    }
                });
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private int themeColor;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        /** POST instead of GET; this stand-in always posts. */
        public Builder setPost(boolean post) {
            return this;
        }

        public Builder setTopPic(int topPic) {
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        /**
         * This stub's build checks nothing, so a missing activity or HttpManager, or an empty
         * update URL, only fails once it is used; the library's build throws a
         * NullPointerException when any of them is missing.
         */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
