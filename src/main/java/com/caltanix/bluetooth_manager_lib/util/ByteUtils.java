/*
 * Static helpers that turn raw bytes into readable forms: a bracketed, comma-separated list of
 * two-digit uppercase hex values, and a single byte read as an unsigned number from 0 to 255.
 */
package com.caltanix.bluetooth_manager_lib.util;

/**
 * 工具类
 */
public class ByteUtils {
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        stringBuilder.append('[');
        for (byte b : bytes) {
            if (!first) {
                stringBuilder.append(", ");
            }
            // The high nibble is masked and shifted down to index the digit string, then the low
            // nibble is masked; for example (byte)0xA5 appends 'A' and then '5'.
            stringBuilder.append("0123456789ABCDEF".charAt((b & 0xf0) >> 4)).append("0123456789ABCDEF".charAt(b & 0xf));
            first = false;
        }
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    public static int getIntFromByte(byte b) {
        // Masking removes sign extension, so (byte)-1 returns 255 rather than -1.
        return b & 0xFF;
    }

}
