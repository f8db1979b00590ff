package com.minedex.dmportal.device.ble.util;

import java.io.ByteArrayOutputStream;

/**
 * Reads the manufacturer-specific data out of a raw BLE advertisement. The advertisement is a
 * list of [length][type][data] structures; type 0xFF carries a 2-byte company id followed by the
 * manufacturer's data.
 */
public class ScanRecordUtil {
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final byte[] manufacturerData;

    private ScanRecordUtil(byte[] manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int currentPos = 0;
        while (currentPos < scanRecord.length) {
            int length = scanRecord[currentPos++] & 0xFF;
            // A zero length ends the significant part of the record.
            if (length == 0 || currentPos + length > scanRecord.length) {
                break;
            }
            int fieldType = scanRecord[currentPos] & 0xFF;
            if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && length > 3) {
                // Skips the type byte and the company id.
                data.write(scanRecord, currentPos + 3, length - 3);
            }
            currentPos += length;
        }
        return new ScanRecordUtil(data.toByteArray());
    }

    /**
     * @return the data of every manufacturer-specific structure without the company ids, joined
     * in order; empty when there is none
     */
    public byte[] getAllManufacturerDataToBytes() {
        return manufacturerData;
    }
}
