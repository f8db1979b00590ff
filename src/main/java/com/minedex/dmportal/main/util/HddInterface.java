/*
 * Callback that HddLayoutHeight fires once after registering its layout listener.
 */
package com.minedex.dmportal.main.util;

public interface HddInterface {
    void onFinish();
}
