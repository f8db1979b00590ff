// Stand-in for the Aliyun SLS Android producer's LogProducerException (not on Maven Central).
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {

    public LogProducerException(String message) {
        super(message);
    }
}
