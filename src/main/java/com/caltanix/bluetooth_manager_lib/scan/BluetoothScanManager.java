/*
 * Drives the scan cycle with two runnables on a main-looper Handler. scanOnce starts a scan and
 * schedules pauseScanRunnable after the scan period; that runnable stops the scan and schedules
 * startScanRunnable after the between-scan period, which calls scanOnce again. The scanning flag
 * is shared by scanOnce, stopScan and the system callback, and records whether a scan is live.
 * Results come through one ScanCallback, are wrapped as ScanResultCompat and go to whichever
 * ScanCallbackCompat is set at that moment.
 */
package com.caltanix.bluetooth_manager_lib.scan;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.caltanix.bluetooth_manager_lib.BleManager;
import com.caltanix.bluetooth_manager_lib.scan.bluetoothcompat.ScanCallbackCompat;
import com.caltanix.bluetooth_manager_lib.scan.bluetoothcompat.ScanResultCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Cyclic BLE scanning: scan for the foreground scan period of BleManager's options, pause for the
 * foreground between-scan period, and repeat until stopCycleScan(). Before each scan the location
 * permission and location services are checked (from Android 6 on, a scan finds nothing without
 * them); a failed check is reported to the callback as code 5 or 6 and that scan is skipped, while
 * the cycle goes on. With Bluetooth off a scan is skipped silently.
 */
public class BluetoothScanManager {
    private static BluetoothScanManager instance;

    private final Context context;
    /**
     * Main-looper handler, so both runnables run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallbackCompat scanCallbackCompat;
    private boolean scanning;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Read at each result, so a callback swapped in through setScanCallbackCompat applies
            // from the next result; with none set, results are dropped.
            if (scanCallbackCompat != null) {
                scanCallbackCompat.onScanResult(callbackType, new ScanResultCompat(result));
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            if (scanCallbackCompat != null) {
                List<ScanResultCompat> list = new ArrayList<>();
                for (ScanResult result : results) {
                    list.add(new ScanResultCompat(result));
                }
                scanCallbackCompat.onBatchScanResults(list);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed start means no scan is live, so clearing the flag keeps the next stopScan
            // from calling stopScan on the scanner.
            scanning = false;
            if (scanCallbackCompat != null) {
                scanCallbackCompat.onScanFailed(errorCode);
            }
        }
    };

    private final Runnable startScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanOnce();
        }
    };

    private final Runnable pauseScanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
            // Options are read at every step, so a change through BleManager applies from the next
            // step; with the defaults a scan runs 10000 ms and this pause 5000 ms, so one cycle
            // takes 15000 ms.
            handler.postDelayed(startScanRunnable, BleManager.getBleParamsOptions().getForegroundBetweenScanPeriod());
        }
    };

    private BluetoothScanManager(Context context) {
        this.context = context;
    }

    public static synchronized BluetoothScanManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, because the instance
            // lives as long as the process; later calls ignore their context argument.
            instance = new BluetoothScanManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setScanCallbackCompat(ScanCallbackCompat scanCallbackCompat) {
        this.scanCallbackCompat = scanCallbackCompat;
    }

    /**
     * Starts a new scan cycle at once; a cycle already running starts over.
     */
    public void startScanNow() {
        // Removing the pending runnables first keeps two cycles from running side by side, since
        // scanOnce posts a pause of its own.
        stopCycleScan();
        scanOnce();
    }

    public void stopCycleScan() {
        handler.removeCallbacks(startScanRunnable);
        handler.removeCallbacks(pauseScanRunnable);
        stopScan();
    }

    private void scanOnce() {
        if (checkLocation()) {
            BluetoothLeScanner scanner = getScanner();
            if (scanner != null) {
                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();
                // A null filter list reports every advertiser in range.
                scanner.startScan(null, settings, scanCallback);
                scanning = true;
            }
        }
        // Posted whether or not a scan started, so a skipped scan still waits its period and the
        // cycle tries again later.
        handler.postDelayed(pauseScanRunnable, BleManager.getBleParamsOptions().getForegroundScanPeriod());
    }

    private void stopScan() {
        // Makes a second stop harmless, for example stopCycleScan after the pause already stopped
        // the scan.
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * Null when the device has no Bluetooth or Bluetooth is off.
     */
    private BluetoothLeScanner getScanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || manager.getAdapter() == null || !manager.getAdapter().isEnabled()) {
            return null;
        }
        return manager.getAdapter().getBluetoothLeScanner();
    }

    private boolean checkLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Either location permission is enough; the scan is refused only when both are denied.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            reportFailure(ScanCallbackCompat.SCAN_FAILED_LOCATION_PERMISSION_FORBID);
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when the GPS or the network provider is enabled.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            reportFailure(ScanCallbackCompat.SCAN_FAILED_LOCATION_CLOSE);
            return false;
        }
        return true;
    }

    private void reportFailure(int errorCode) {
        if (scanCallbackCompat != null) {
            scanCallbackCompat.onScanFailed(errorCode);
        }
    }
}
