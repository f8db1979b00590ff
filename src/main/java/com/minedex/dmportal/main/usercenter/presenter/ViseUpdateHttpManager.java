/*
 * Carries out the network calls the update-app library asks for. asyncPost sends the parameters as
 * a JSON body, with the stored token in a "token" header, through ViseHttp, and StringCallback
 * returns the reply text or error message. download fetches the file with a fresh OkHttpClient and
 * streams it into path/fileName, reporting progress as bytes arrive. It finishes with
 * onResponse(file) or onError.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.vector.update_app.HttpManager;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update check's network calls: the check goes through ViseHttp (a POST with the parameters
 * as JSON) and hands back the raw reply; the APK is downloaded with
 * OkHttp straight into the given folder.
 */
public class ViseUpdateHttpManager implements HttpManager {

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        // The token is read at every call, so a token stored after login is used by the next
        // update check.
        ViseHttp.POST(url)
                .setJson(new Gson().toJson(params))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new StringCallback(callBack));
    }

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        // onBefore runs on the calling thread before the request is queued. The later callbacks
        // run on an OkHttp worker thread, because enqueue delivers results there.
        callback.onBefore();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null on.
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the File object is made here; the file on disk is created when the output
                // stream opens, so an error status writes nothing.
                File file = new File(path, fileName);
                // try-with-resources closes the body on every path, including the early return for
                // an error status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply, for example 404, is reported as its code followed by
                        // its message.
                        callback.onError(response.code() + " " + response.message());
                        return;
                    }
                    // contentLength is -1 when the server gives no size. In that case the loop
                    // still copies everything but reports no progress.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                // Progress is the fraction done: 4096 of 16384 bytes gives 0.25,
                                // passed along with the total size.
                                callback.onProgress((float) done / total, total);
                            }
                        }
                    }
                    // This is reached only after both streams have closed, so the file is fully
                    // written when handed over.
                    callback.onResponse(file);
                } catch (IOException e) {
                    // Catches read, write and file-creation errors from the copy.
                    callback.onError(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Passes the reply text, or the failure, on to update-app.
     */
    private static class StringCallback extends ACallback<String> {
        private final Callback callBack;

        StringCallback(Callback callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onSuccess(String data) {
            callBack.onResponse(data);
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            // Only errMsg reaches update-app; the error code is dropped.
            callBack.onError(errMsg);
        }
    }
}
