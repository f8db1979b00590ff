// Stand-in for the Aliyun SLS Android producer's LogProducerCallback (not on Maven Central).
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
