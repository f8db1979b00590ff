/*
 * Pairs a scanned BluetoothDevice with a last-communication and a last-scan timestamp; only the
 * device can be read back. The full constructor takes the communication time before the scan time.
 */
package com.minedex.dmportal.device.ble.bean;

import android.bluetooth.BluetoothDevice;

public class EISBleDeviceWithTime {
    private BluetoothDevice device;
    private long lastScanedTime;
    private long lastCommunicationTime;

    public EISBleDeviceWithTime() {
    }

    public EISBleDeviceWithTime(BluetoothDevice device, long lastCommunicationTime, long lastScanedTime) {
        this.device = device;
        this.lastCommunicationTime = lastCommunicationTime;
        this.lastScanedTime = lastScanedTime;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
