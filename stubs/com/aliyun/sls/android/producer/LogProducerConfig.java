// Stand-in for the Aliyun SLS Android producer's LogProducerConfig (not on Maven Central). The log
// service is not rebuilt here: the settings are taken and not kept, nothing is sent or persisted.
package com.aliyun.sls.android.producer;

import android.content.Context;

public class LogProducerConfig {

    public LogProducerConfig(Context context, String endpoint, String project, String logstore)
            throws LogProducerException {
    }

    /**
     * Credentials are dropped like the other settings, whereas the SLS producer would use them to
     * authorise the logs it sends later.
     */
    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
    }

    public void setTopic(String topic) { }
    public void setPacketLogBytes(int bytes) { }
    public void setPacketLogCount(int count) { }
    public void setPacketTimeout(int millis) { }
    public void setMaxBufferLimit(int bytes) { }
    public void setSendThreadCount(int count) { }
    public void setConnectTimeoutSec(int seconds) { }
    public void setSendTimeoutSec(int seconds) { }
    public void setDestroyFlusherWaitSec(int seconds) { }
    public void setDestroySenderWaitSec(int seconds) { }
    public void setCompressType(int type) { }
    public void setNtpTimeOffset(int seconds) { }
    public void setMaxLogDelayTime(int seconds) { }
    public void setDropDelayLog(int drop) { }
    public void setDropUnauthorizedLog(int drop) { }
    public void setCallbackFromSenderThread(boolean fromSender) { }
    public void setPersistent(int persistent) { }
    public void setPersistentFilePath(String path) { }
    public void setPersistentForceFlush(int forceFlush) { }
    public void setPersistentMaxFileCount(int count) { }
    public void setPersistentMaxFileSize(int bytes) { }
    public void setPersistentMaxLogCount(int count) { }
}
