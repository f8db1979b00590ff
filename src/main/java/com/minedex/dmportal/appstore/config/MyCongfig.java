package com.minedex.dmportal.appstore.config;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.bean.ConfigInfo;
import com.minedex.dmportal.appstore.dao.ConfigInfoDao;

/**
 * The user's call settings and the reminder played when a lift answers.
 */
public class MyCongfig {

    /** Key of the settings row in CONFIG_INFO. */
    public static String id = "1";

    /** 开门方式: 0 手动, 1 自动, 2 摇一摇. */
    public static int openMode = 0;

    /** 提醒方式: +1 震动, +2 响声 (3 = both). */
    public static int remindMode = 1;

    /** 1 shows the non-contact call for JX lifts, 2 hides it. */
    public static int isfeijiechu = 1;

    /** The main pager's current page; the shake sound and vibration play on page 1 only. */
    public static int isYaoyiyao = 0;

    /** Last location fix. */
    public static String latitude = "0.0";
    public static String longitude = "0.0";

    /**
     * Stores openMode and remindMode in the settings row, and remindMode also in the "config"
     * preferences that the call reply reads.
     */
    public static void saveMode() {
        ConfigInfoDao dao = MainApplication.getInstances().getDaoSession().getConfigInfoDao();
        ConfigInfo info = new ConfigInfo(id, openMode, remindMode);
        if (dao.load(id) != null) {
            dao.update(info);
        } else {
            dao.insert(info);
        }
        MainApplication.getInstances().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putInt("remindMode", remindMode).apply();
    }

    /** Vibrates when the reminder includes vibration (remindMode 1 or 3). */
    public static void checkMode(Context context) {
        if (remindMode == 1 || remindMode == 3) {
            vibratorOpen(context);
        }
    }

    public static void vibratorOpen(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
    }

    /** Plays the notification sound when open is true. */
    public static void musicOpen(Context context, boolean open) {
        if (open) {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
