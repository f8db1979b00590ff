package com.caltanix.bluetooth_manager_lib;

/**
 * Holds the scan options shared by the scan manager. Until set, the Builder's defaults apply.
 */
public class BleManager {
    private static BleParamsOptions bleParamsOptions = new BleParamsOptions.Builder().build();

    public static void setBleParamsOptions(BleParamsOptions options) {
        bleParamsOptions = options;
    }

    public static BleParamsOptions getBleParamsOptions() {
        return bleParamsOptions;
    }
}
