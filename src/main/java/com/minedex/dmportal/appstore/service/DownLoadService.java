/*
 * Seeds four built-in card background images on first start and publishes their saved file paths
 * through the static paths array. onStartCommand checks the task status and the stored
 * "SystemCard" rows. When the task has not run and no such rows exist, DownloadTask loads or
 * creates the config row, saves each drawable to a file and inserts its row, and then
 * onPostExecute fills paths. Otherwise fillPaths reads the rows at once. paths is static and
 * shared by every instance.
 */
package com.minedex.dmportal.appstore.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.bean.ConfigInfo;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.dao.FaceDaoInfoDao;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.smec.intelligent.ele.take.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DownLoadService extends Service {

    /**
     * Indexed in step with the FaceDaoInfo array passed to DownloadTask: entry i saves myFace[i],
     * so at most four entries may be passed.
     */
    public static final int[] myFace = {
            R.drawable.x_bg_1, R.drawable.x_bg_2, R.drawable.x_bg_3, R.drawable.x_bg_4
    };
    /**
     * Holds at most four local URIs. Slots past the number of stored rows keep their earlier
     * value, which is null at first.
     */
    public static String paths[] = new String[4];
    private DownloadTask downloadTask;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadTask = new DownloadTask(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // An AsyncTask can execute only once. The PENDING check therefore sends every later start,
        // including one that arrives while the first run is still going, down the fillPaths
        // branch, which then fills only the rows already inserted.
        if (downloadTask.getStatus() == AsyncTask.Status.PENDING
                && MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().queryBuilder()
                .where(FaceDaoInfoDao.Properties.CardUniqueId.eq("SystemCard")).build().list().size() == 0) {
            List<FaceDaoInfo> faceIds = new ArrayList<>();
            // Each entry gets a distinct faceId, card_background_0 to card_background_3, which
            // doInBackground uses to load existing rows, so a rerun skips faces already stored.
            faceIds.add(new FaceDaoInfo("card_background_0", "SystemCard", "111", "Y", "Y"));
            faceIds.add(new FaceDaoInfo("card_background_1", "SystemCard", "222", "Y", "Y"));
            faceIds.add(new FaceDaoInfo("card_background_2", "SystemCard", "333", "Y", "Y"));
            faceIds.add(new FaceDaoInfo("card_background_3", "SystemCard", "444", "Y", "Y"));
            FaceDaoInfo faceDaoInfos[] = new FaceDaoInfo[faceIds.size()];
            for (int i = 0; i < faceIds.size(); i++) {
                faceDaoInfos[i] = faceIds.get(i);
            }
            downloadTask.execute(faceDaoInfos);
        } else {
            fillPaths();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Fills paths from the stored "SystemCard" rows.
     */
    private static void fillPaths() {
        List<FaceDaoInfo> findPath = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().queryBuilder()
                .where(FaceDaoInfoDao.Properties.CardUniqueId.eq("SystemCard")).build().list();
        // Rows go into paths in the order the query returns them, starting at index 0.
        for (int i = 0; i < findPath.size(); i++) {
            paths[i] = findPath.get(i).getFaceLocalUri();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    public class DownloadTask extends AsyncTask<FaceDaoInfo, Void, Boolean> {
        private Context mContext;

        public DownloadTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected Boolean doInBackground(FaceDaoInfo... infos) {
            boolean isOK = false;
            // A stored config wins: its open and remind modes overwrite the static MyCongfig
            // values. When no row exists, one is inserted from the current static values.
            ConfigInfo info = MainApplication.getInstances().getDaoSession().getConfigInfoDao().load(MyCongfig.id);
            if (info != null) {
                MyCongfig.openMode = info.getOpenMode();
                MyCongfig.remindMode = info.getRemindMode();
            } else {
                info = new ConfigInfo(MyCongfig.id, MyCongfig.openMode, MyCongfig.remindMode);
                MainApplication.getInstances().getDaoSession().getConfigInfoDao().insert(info);
            }
            for (int i = 0; i < infos.length; i++) {
                Log.d("downloadTask-find", infos[i].getFaceId());
                // Only faces with no row under this faceId are decoded and saved; existing rows
                // are left as they are.
                FaceDaoInfo findInfo = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().load(infos[i].getFaceId());
                if (findInfo == null) {
                    Log.d("downloadTask-start", infos[i].getFaceId());
                    String faceLocalUri = null;
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), myFace[i]);
                    try {
                        faceLocalUri = ImageUntil.saveBitmapFromView(bitmap, mContext, 2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If saving threw, faceLocalUri is null and the row is not inserted.
                    infos[i].setFaceLocalUri(faceLocalUri);
                    Log.d("downloadTask-fail", String.valueOf(faceLocalUri));
                    if (faceLocalUri == null) {
                        continue;
                    }
                    MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().insert(infos[i]);
                }
            }
            // The result depends only on the number of entries passed, not on how many saves
            // succeeded, so the four entries from onStartCommand always give true.
            if (infos.length >= 3) {
                isOK = true;
            }
            return isOK;
        }

        // 在后台任务执行完之后被调用
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // paths is filled from the stored rows. The service stops only on success.
            fillPaths();
            if (aBoolean) {
                DownLoadService.this.stopSelf();
            }
        }
    }


}
