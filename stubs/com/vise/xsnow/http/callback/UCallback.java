// Stand-in for XSnow's UCallback: upload progress of an UploadProgressRequestBody.
package com.vise.xsnow.http.callback;

public interface UCallback {
    void onProgress(long currentLength, long totalLength, float percent);

    void onFail(int errCode, String errMsg);
}
