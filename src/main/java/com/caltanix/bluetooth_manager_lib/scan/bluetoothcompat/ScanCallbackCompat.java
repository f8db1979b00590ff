package com.caltanix.bluetooth_manager_lib.scan.bluetoothcompat;

import java.util.List;

/**
 * Receives scan results and failures on the main thread. Subclasses override what they need.
 * Failure codes 1-4 are Android's ScanCallback codes; 5 and 6 are added by the scan manager.
 */
public abstract class ScanCallbackCompat {
    /** Location permission is not granted, so no scan was started. */
    public static final int SCAN_FAILED_LOCATION_PERMISSION_FORBID = 5;
    /** Location services are off, so no scan was started. */
    public static final int SCAN_FAILED_LOCATION_CLOSE = 6;

    public void onScanResult(int callbackType, ScanResultCompat result) {
    }

    public void onBatchScanResults(List<ScanResultCompat> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
