// Stand-in for the Aliyun SLS Android producer's Log (not on Maven Central): one log entry's fields.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    private final Map<String, String> mContent = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        mContent.put(key, value);
    }

    Map<String, String> getContent() {
        return mContent;
    }
}
