/*
 * Runs one BLE exchange: initBLE checks for BLE support and gets the adapter, and initScan
 * installs a scan callback and timing on the shared scan manager. advertise then sends a hex
 * request, with a checksum, as manufacturer data. Scan results that pass the listener's filter are
 * deduplicated by address into scanDeviceList and reported. While status allows it, each result's
 * manufacturer data also goes back as a hex reply. status, set from the request, links both sides:
 * it picks what the advertise-success callback reports and whether scan results are analysed. Call
 * setListener first, initBLE before advertising and initScan before startScan or stopScan.
 */
package com.minedex.dmportal.device.ble.bean;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.util.Log;

import com.caltanix.bluetooth_manager_lib.BleManager;
import com.caltanix.bluetooth_manager_lib.BleParamsOptions;
import com.caltanix.bluetooth_manager_lib.scan.BluetoothScanManager;
import com.caltanix.bluetooth_manager_lib.scan.bluetoothcompat.ScanCallbackCompat;
import com.caltanix.bluetooth_manager_lib.scan.bluetoothcompat.ScanResultCompat;
import com.minedex.dmportal.device.ble.util.ConvertData;
import com.minedex.dmportal.device.ble.util.ScanRecordUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EISBleMethod extends Binder {
    private Context mContext;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    private BluetoothScanManager scanManager;
    private BLEListener listener;
    /**
     * Grows by one entry per new address and is handed whole to the listener on every result;
     * nothing here removes entries.
     */
    private List<EISBleDeviceWithTime> scanDeviceList;
    /**
     * Set only in advertise, to 1 or 0; onScanResult also accepts 2, which no method in this class
     * assigns.
     */
    private int status;

    public EISBleMethod(Context mContex) {
        this.mContext = mContex;
        scanDeviceList = new ArrayList<>();
    }

    public void setListener(BLEListener listener) {
        this.listener = listener;
    }

    /**
     * On false the listener has already been alerted and bluetoothAdapter stays unset.
     */
    public boolean initBLE() {
        // 检查设备是否支持BLE
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            listener.alertTip("不支持BLE");
            return false;
        }

        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null || bluetoothManager.getAdapter() == null) {
            listener.alertTip("蓝牙不支持");
            return false;
        }

        bluetoothAdapter = bluetoothManager.getAdapter();

        return true;
    }

    public void initScan() {
        scanManager = BluetoothScanManager.getInstance(mContext);
        scanManager.setScanCallbackCompat(new ScanCallbackCompat() {
            @Override
            public void onBatchScanResults(List<ScanResultCompat> list) {
                super.onBatchScanResults(list);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // Location off and location permission refused only show their tip. Any other code registers the callback again
                // on the same singleton scan manager before showing the tip.
                if (errorCode == ScanCallbackCompat.SCAN_FAILED_LOCATION_CLOSE) {
                    if (null == listener) return;
                    listener.alertTip("需要打开位置信息或者GPS功能");
                    return;
                }

                if (errorCode == ScanCallbackCompat.SCAN_FAILED_LOCATION_PERMISSION_FORBID) {
                    if (null == listener) return;
                    listener.alertTip("定位权限被禁用,无法使用蓝牙IC卡功能；\n请进入设置页面打开对应权限");

                } else {
                    if (listener == null) return;
                    Log.d("onScanFailed: ", errorCode + "");
                    initScan();
                    listener.alertTip("蓝牙权限获取失败，需要重新启动应用");
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResultCompat result) {
                super.onScanResult(callbackType, result);

                // Results rejected by the filter, or arriving with no listener, are dropped before
                // deduplication and before analysis.
                if (null == listener || !listener.onFilter(result))
                    return;

                BluetoothDevice device = result.getDevice();

                boolean isNewDevice = true;

                // Linear match on MAC address. A first sighting is stored with communication time
                // -1 and the current scan time, and later sightings change nothing.
                for (int i = 0; i < scanDeviceList.size(); i++) {
                    if (device.getAddress().equals(scanDeviceList.get(i).getDevice().getAddress())) {
                        isNewDevice = false;
                        break;
                    }
                }

                if (isNewDevice) {
                    EISBleDeviceWithTime withTime = new EISBleDeviceWithTime(device, -1, System.currentTimeMillis());
                    scanDeviceList.add(withTime);
                }

                // The return value of onScan is ignored.
                listener.onScan(result, scanDeviceList);

                // Replies are analysed while an advertisement flagged "01" is running, or whenever
                // status is 2. requireNonNull throws if a result carries no scan record.
                if ((isAdvertising && status == 1) || (status == 2)) {
                    analyze(Objects.requireNonNull(result.getScanRecord()).getBytes());
                }
            }
        });

        // The same timing applies in foreground and background: a scan period of 10000 with 300
        // between scans.
        BleParamsOptions options = new BleParamsOptions.Builder()
                .setBackgroundScanPeriod(10000)
                .setForegroundScanPeriod(10000)
                .setBackgroundBetweenScanPeriod(300)
                .setForegroundBetweenScanPeriod(300)
                .build();
        // A static setter, so these options apply to BleManager as a whole, not just to this
        // instance.
        BleManager.setBleParamsOptions(options);

    }

    private void analyze(byte[] bytes) {
        ScanRecordUtil util = ScanRecordUtil.parseFromBytes(bytes);
        byte[] data = util.getAllManufacturerDataToBytes();

        // Manufacturer payloads under 15 bytes are logged and skipped; longer ones go to
        // onReceiveRet5 whole, as one hex string.
        if (data.length < 15) {
            Log.e("analyze:", "data length less than 15");
            return;
        }

        String ret5 = ConvertData.bytesToHexString(data, false);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date date = new Date(System.currentTimeMillis());
        listener.onReceiveRet5(ret5);
    }

    public void advertise(String ask1) {
        // No advertiser, for example with Bluetooth off, makes the call return without notice.
        if (bluetoothAdapter.getBluetoothLeAdvertiser() == null) return;
        // A running advertisement is stopped first, because starting again with the same callback
        // object would fail as already started.
        if (isAdvertising) stopAdvertise();

        // The request must be at least 24 hex chars; chars 22 and 23 are byte 11. For example
        // "…01" there sets status 1, and a shorter string throws StringIndexOutOfBoundsException.
        if (ask1.substring(22, 24).equals("01")) {
            status = 1;
        } else {
            status = 0;
        }
        // Connectable advertising with timeout 0, meaning no time limit; it runs until
        // stopAdvertise.
        bluetoothAdapter.getBluetoothLeAdvertiser().startAdvertising(
                createAdvSettings(true, 0),
                createAdvertiseData(ask1),
                mAdvertiseCallback

        );
    }

    /**
     * Becomes true only in onStartSuccess and false in stopAdvertise, so it stays false while a
     * start is still pending.
     */
    private boolean isAdvertising = false;

    public void stopAdvertise() {
        if (!isAdvertising) return;
        if (bluetoothAdapter.getBluetoothLeAdvertiser() == null) return;
        bluetoothAdapter.getBluetoothLeAdvertiser().stopAdvertising(mAdvertiseCallback);
        isAdvertising = false;
    }

    /**
     * Success reports onStartAdvertising when status is 1, where a reply is expected over
     * scanning, and onFinish otherwise; on failure the listener hears nothing.
     */
    private AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            isAdvertising = true;
            if (1 == status) {
                listener.onStartAdvertising();
            } else {
                listener.onFinish();
            }
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
        }
    };

    public void startScan() {
        scanManager.startScanNow();
    }

    public void stopScan() {
        scanManager.stopCycleScan();
    }

    public interface BLEListener {
        void onFinish();

        boolean onFilter(ScanResultCompat scanResultCompat);

        void alertTip(String msg);

        boolean onScan(ScanResultCompat scanResultCompat, List<EISBleDeviceWithTime> scanDeviceList);

        boolean onReceiveRet5(String ret5);

        void onStartAdvertising();
    }


    private AdvertiseSettings createAdvSettings(boolean connectable, int timeoutMillis) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        // Low-latency mode with high transmit power, for the shortest advertising interval and the
        // longest range.
        builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        builder.setConnectable(connectable);
        builder.setTimeout(timeoutMillis);
        builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        AdvertiseSettings result = builder.build();
        if (result == null) {
            Log.e("createAdvSettings:", "mAdvertiseSettings == null");
        }
        return result;
    }


    private AdvertiseData createAdvertiseData(String ask) {
        // Payload under manufacturer id 26968: request bytes, one checksum byte, then 14 hex
        // zeros, which are 7 zero bytes. A 12-byte request therefore sends 20 bytes.
        byte[] ask1 = ConvertData.hexStringToBytes(ask);
        byte[] data = appendChecksum(ask1);
        AdvertiseData.Builder builder = new AdvertiseData.Builder();
        // 厂商数据：校验后的报文补零
        builder.addManufacturerData(26968, ConvertData.hexStringToBytes(ConvertData.bytesToHexString(data, false) + "00000000000000"));
        AdvertiseData result = builder.build();
        if (result == null) {
            Log.e("createAdvertiseData:", "mAdvertiseData == null");
        }

        Log.e("BLE_OPTIONS", "SEND ASK1 " + ConvertData.bytesToHexString(data, false));
        return result;
    }

    private byte[] appendChecksum(byte[] sourceData) {
        int checkSumLength = 1;
        // Input of two bytes or fewer returns null.
        if (sourceData.length <= 2) return null;
        byte[] checkSumData;
        int sum = 0;
        checkSumData = new byte[sourceData.length + checkSumLength];
        // The first two bytes are copied without being summed. For 01 02 80 90, the sum is 128 +
        // 144 = 272 = 0x110, so 0x10 is appended. The & 0xff makes 0x80 count as 128 rather than
        // -128.
        checkSumData[0] = sourceData[0];
        checkSumData[1] = sourceData[1];
        // 校验和为第3个字节起各字节之和的低8位
        for (int i = 2; i < sourceData.length; i++) {
            checkSumData[i] = sourceData[i];
            sum += sourceData[i] & 0xff;
        }
        checkSumData[checkSumData.length - 1] = (byte) (sum & 0xff);
        return checkSumData;
    }

}
