/*
 * Bluetooth service whose binder is the EISBleMethod object itself. onCreate builds it,
 * initializes BLE, and starts a scan on success. If initBLE fails, the field is set to null, so
 * onBind returns null and binding clients get no binder.
 */
package com.minedex.dmportal.appstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minedex.dmportal.device.ble.bean.EISBleMethod;

/**
 * 蓝牙服务，与activity和本地（单进程）通信，用binder与本地通信
 */
public class EISBleService extends Service {
    private EISBleMethod bleMethod;

    public EISBleService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (bleMethod == null) {
            bleMethod = new EISBleMethod(this);
        }
        if (!bleMethod.initBLE()) {
            bleMethod = null;
            return;
        }
        bleMethod.initScan();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return bleMethod;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removes any notification shown through startForeground before the service is torn down.
        stopForeground(true);
        super.onDestroy();
    }
}
