// Stand-in for the Aliyun SLS Android producer's LogProducerConfig (not on Maven Central). The log
// service is not rebuilt here: the settings are only kept (by name), nothing is sent or persisted.
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LogProducerConfig {

    private final Map<String, Object> mSettings = new HashMap<>();

    public LogProducerConfig(Context context, String endpoint, String project, String logstore)
            throws LogProducerException {
        mSettings.put("endpoint", endpoint);
        mSettings.put("project", project);
        mSettings.put("logstore", logstore);
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        mSettings.put("accessKeyId", accessKeyId);
        mSettings.put("accessKeySecret", accessKeySecret);
        mSettings.put("securityToken", securityToken);
    }

    public void setTopic(String topic) { mSettings.put("topic", topic); }
    public void setPacketLogBytes(int bytes) { mSettings.put("packetLogBytes", bytes); }
    public void setPacketLogCount(int count) { mSettings.put("packetLogCount", count); }
    public void setPacketTimeout(int millis) { mSettings.put("packetTimeout", millis); }
    public void setMaxBufferLimit(int bytes) { mSettings.put("maxBufferLimit", bytes); }
    public void setSendThreadCount(int count) { mSettings.put("sendThreadCount", count); }
    public void setConnectTimeoutSec(int seconds) { mSettings.put("connectTimeoutSec", seconds); }
    public void setSendTimeoutSec(int seconds) { mSettings.put("sendTimeoutSec", seconds); }
    public void setDestroyFlusherWaitSec(int seconds) { mSettings.put("destroyFlusherWaitSec", seconds); }
    public void setDestroySenderWaitSec(int seconds) { mSettings.put("destroySenderWaitSec", seconds); }
    public void setCompressType(int type) { mSettings.put("compressType", type); }
    public void setNtpTimeOffset(int seconds) { mSettings.put("ntpTimeOffset", seconds); }
    public void setMaxLogDelayTime(int seconds) { mSettings.put("maxLogDelayTime", seconds); }
    public void setDropDelayLog(int drop) { mSettings.put("dropDelayLog", drop); }
    public void setDropUnauthorizedLog(int drop) { mSettings.put("dropUnauthorizedLog", drop); }
    public void setCallbackFromSenderThread(boolean fromSender) { mSettings.put("callbackFromSenderThread", fromSender); }
    public void setPersistent(int persistent) { mSettings.put("persistent", persistent); }
    public void setPersistentFilePath(String path) { mSettings.put("persistentFilePath", path); }
    public void setPersistentForceFlush(int forceFlush) { mSettings.put("persistentForceFlush", forceFlush); }
    public void setPersistentMaxFileCount(int count) { mSettings.put("persistentMaxFileCount", count); }
    public void setPersistentMaxFileSize(int bytes) { mSettings.put("persistentMaxFileSize", bytes); }
    public void setPersistentMaxLogCount(int count) { mSettings.put("persistentMaxLogCount", count); }
}
