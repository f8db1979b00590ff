// Stand-in for a lift's Bluetooth controller (the box in the lift or at its door that the app calls over
// BLE; the device is not here). It sits on Robolectric's Bluetooth shadows: it is seen in the phone's LE
// scans under a device name carrying its contract number (the scan results go to the ScanCallbacks the
// app's scan has registered), it reads the call frame the app advertises (ShadowBluetoothLeAdvertiser,
// manufacturer data of company 26968), and it answers with a reply scan record: manufacturer data
// "13EF", then four 4-byte answer slots from byte 3 (CRC-16/MODBUS of the caller's phone digits, the
// frame's sequence number, the reply code in the high nibble), 20 bytes in all.
package liftcloud;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class LiftController {
    /** Company id of the call frames and replies. */
    public static final int COMPANY = 26968;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final String name;
    private int rssi = -60;

    /**
     * @param name the controller's device name: "JX" (in the car) or "MJ" (at the landing door), its contract
     *             number without dashes, then six hex digits of its own
     */
    public LiftController(Context context, String name, String address) {
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.name = name;
        this.device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    public LiftController rssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    public String name() {
        return name;
    }

    /** Sends its advertisement (name only) to every scan running; false when the phone is not scanning. */
    public boolean beSeen() {
        return send(null);
    }

    /** The call frame the phone advertises now (without the company id), or null when it advertises none. */
    public byte[] frame() {
        if (adapter.getBluetoothLeAdvertiser() == null
                || shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount() == 0) {
            return null;
        }
        AdvertiseData data = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        return data == null ? null : data.getManufacturerSpecificData().get(COMPANY);
    }

    /** True when the phone advertises a call frame addressed to this controller (the name's last six digits). */
    public boolean called() {
        byte[] frame = frame();
        return frame != null && frame.length >= 16 && (frame[0] & 0xff) == 0x13 && (frame[1] & 0xff) == 0xEE
                && hex(frame, 2, 3).equalsIgnoreCase(name.substring(name.length() - 6));
    }

    /** The call type of the frame (e.g. "02", "05", "06", "0C"). */
    public String type() {
        return hex(frame(), 12, 1);
    }

    /** The frame's data byte: 0, or the real floor (floorR) asked for. */
    public int floor() {
        return frame()[13] & 0xff;
    }

    /** The phone digits the frame carries (the phone number without its first digit). */
    public String phone() {
        return hex(frame(), 5, 5);
    }

    /**
     * Answers the frame addressed to it with a reply code ("10", "30", "A0" ...) for the caller's phone and
     * sequence number, as a scan record the phone's running scan receives.
     */
    public boolean answer(String code) {
        if (!called()) {
            throw new AssertionError("the phone advertises no call frame to " + name);
        }
        byte[] frame = frame();
        byte[] digits = new byte[5];
        System.arraycopy(frame, 5, digits, 0, 5);
        int crc = crc16Modbus(digits);
        byte[] reply = new byte[20];
        reply[0] = 0x13;
        reply[1] = (byte) 0xEF;
        reply[3] = (byte) (crc >> 8);
        reply[4] = (byte) crc;
        reply[5] = frame[15];
        reply[6] = (byte) Integer.parseInt(code, 16);
        return send(reply);
    }

    private boolean send(byte[] reply) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        record.write(nameBytes.length + 1);
        record.write(ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE);
        record.write(nameBytes, 0, nameBytes.length);
        if (reply != null) {
            record.write(reply.length + 3);
            record.write(ScanRecord.DATA_TYPE_MANUFACTURER_SPECIFIC_DATA);
            record.write(COMPANY & 0xff);
            record.write(COMPANY >> 8);
            record.write(reply, 0, reply.length);
        }
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), rssi,
                SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        ArrayList<ScanCallback> callbacks = new ArrayList<>(shadowOf(scanner).getScanCallbacks());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return !callbacks.isEmpty();
    }

    /** CRC-16/MODBUS (reflected polynomial 0xA001, start 0xFFFF, no final xor). */
    static int crc16Modbus(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    private static String hex(byte[] bytes, int from, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
