package com.minedex.dmportal.device.ble.util;

/**
 * BLE timing values shared by the call screen and the demo screen.
 */
public class TimeFilter {
    /** True while a timed call is running; its end time then goes to secondEndTime. */
    public static boolean isStart = false;
    public static long secondEndTime;
    /** Interval in ms set on the demo screen. */
    public static int connectAgain;
    /** Timing results shown on the demo screen. */
    public static String result = "";
}
