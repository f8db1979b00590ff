package com.minedex.dmportal.device.ble.util;

/**
 * Hex text <-> bytes for the BLE frames. Hex is written in upper case.
 */
public class ConvertData {

    /**
     * @param space true puts a space between the bytes, false writes them together
     */
    public static String bytesToHexString(byte[] bytes, boolean space) {
        String hex = HexUtil.encodeHexStr(bytes);
        return space ? hex.replaceAll("..(?!$)", "$0 ") : hex;
    }

    /**
     * Reads two hex digits per byte (either case); spaces are skipped.
     */
    public static byte[] hexStringToBytes(String hexString) {
        String hex = hexString.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
