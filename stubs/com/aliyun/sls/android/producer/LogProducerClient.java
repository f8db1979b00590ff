// Stand-in for the Aliyun SLS Android producer's LogProducerClient (not on Maven Central). There is no
// log server here: addLog keeps nothing and sends nothing; it tells the callback, on the main thread,
// that the log could not be sent (the producer's network-error code 4), with the log's size in bytes.
package com.aliyun.sls.android.producer;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.Map;

public class LogProducerClient {

    /** The producer's result code LOG_PRODUCER_SEND_NETWORK_ERROR. */
    private static final int SEND_NETWORK_ERROR = 4;

    private final LogProducerCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        mCallback = callback;
    }

    public void addLog(Log log) {
        int bytes = 0;
        for (Map.Entry<String, String> field : log.getContent().entrySet()) {
            bytes += String.valueOf(field.getKey()).getBytes(Charset.forName("UTF-8")).length;
            bytes += String.valueOf(field.getValue()).getBytes(Charset.forName("UTF-8")).length;
        }
        if (mCallback != null) {
            int logBytes = bytes;
            mHandler.post(() -> mCallback.onCall(SEND_NETWORK_ERROR, "", "no log server in this build", logBytes, 0));
        }
    }
}
