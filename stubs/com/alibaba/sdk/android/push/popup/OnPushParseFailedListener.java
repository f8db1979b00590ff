// Stand-in for Aliyun mobile push's popup.OnPushParseFailedListener (not on Maven Central).
package com.alibaba.sdk.android.push.popup;

import android.content.Intent;

public interface OnPushParseFailedListener {
    /** The Intent carries no push data at all. */
    void onNotPushData(Intent intent);

    /** The Intent carries push data without a title and summary. */
    void onParseFailed(Intent intent);
}
