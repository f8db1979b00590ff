package com.caltanix.bluetooth_manager_lib.scan.bluetoothcompat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

/**
 * One scan result: the device, its signal strength and its advertisement record.
 */
public class ScanResultCompat {
    private final BluetoothDevice device;
    private final int rssi;
    private final ScanRecord scanRecord;

    public ScanResultCompat(ScanResult result) {
        device = result.getDevice();
        rssi = result.getRssi();
        scanRecord = result.getScanRecord();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * The advertisement record (raw bytes via getBytes()), or null when the result has none.
     */
    public ScanRecord getScanRecord() {
        return scanRecord;
    }
}
