/*
 * Reacts to two DownloadManager broadcasts. When a download completes and its id equals the one
 * MainApplication holds, installApk looks up the file's content URI and starts a view intent typed
 * as an APK so the system installer opens it. When the download notification is tapped, it opens
 * the system downloads list instead.
 */
package com.minedex.dmportal.main.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.minedex.dmportal.MainApplication;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //判断是否下载完成的广播
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取下载的文件id
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // 判断是否是我们的下载广播.
            if (downloadId == MainApplication.getInstances().getAppDownloadId()) {

                //自动安装apk
                installApk(context, downloadId);
            }
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            //查看下载列表
            Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver context has no activity task, so starting an activity from it needs
            // NEW_TASK.
            viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadIntent);
        }
    }

    /**
     * @param context 上下文
     * @param downId  下载的apk 文件id
     */
    private static void installApk(Context context, long downId) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        DownloadManager downloader = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            uri = downloader.getUriForDownloadedFile(downId);

        } catch (Exception e) {

            // If the URI lookup throws, the install is dropped without notice.
            return;
        }
        //在广播中开启新的 Task
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 授予读取 URI 的权限
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
}
