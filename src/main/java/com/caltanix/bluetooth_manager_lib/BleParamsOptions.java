package com.caltanix.bluetooth_manager_lib;

/**
 * Scan timing, in milliseconds: how long each scan lasts and how long the pause between two scans
 * is, for the foreground and the background. Built with {@link Builder}. The scan manager scans
 * with the foreground timing, so only that is kept.
 */
public class BleParamsOptions {
    private final long foregroundScanPeriod;
    private final long foregroundBetweenScanPeriod;

    private BleParamsOptions(Builder builder) {
        foregroundScanPeriod = builder.foregroundScanPeriod;
        foregroundBetweenScanPeriod = builder.foregroundBetweenScanPeriod;
    }

    public long getForegroundScanPeriod() {
        return foregroundScanPeriod;
    }

    public long getForegroundBetweenScanPeriod() {
        return foregroundBetweenScanPeriod;
    }

    public static class Builder {
        private long foregroundScanPeriod = 10000;
        private long foregroundBetweenScanPeriod = 5000;
        private long backgroundScanPeriod = 10000;
        private long backgroundBetweenScanPeriod = 5000;

        public Builder setForegroundScanPeriod(long period) {
            foregroundScanPeriod = period;
            return this;
        }

        public Builder setForegroundBetweenScanPeriod(long period) {
            foregroundBetweenScanPeriod = period;
            return this;
        }

        public Builder setBackgroundScanPeriod(long period) {
            backgroundScanPeriod = period;
            return this;
        }

        public Builder setBackgroundBetweenScanPeriod(long period) {
            backgroundBetweenScanPeriod = period;
            return this;
        }

        public BleParamsOptions build() {
            return new BleParamsOptions(this);
        }
    }
}
