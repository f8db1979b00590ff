// Stand-in for update-app's HttpManager: the network calls update-app makes, supplied by the app.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Downloads url into the folder path as fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress is the part done, 0 to 1; total the length in bytes. */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
