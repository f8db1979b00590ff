// Stand-in for XSnow's ViseHttp (com.vise.xsnow.http): GET/POST by endpoint name relative to the
// configured base URL, sent with OkHttp; cancelTag cancels the calls made with that tag.
package com.vise.xsnow.http;

import android.content.Context;

import com.vise.xsnow.http.config.HttpGlobalConfig;
import com.vise.xsnow.http.request.BaseHttpRequest;
import com.vise.xsnow.http.request.GetRequest;
import com.vise.xsnow.http.request.PostRequest;

import okhttp3.OkHttpClient;

public final class ViseHttp {
    private static final HttpGlobalConfig CONFIG = new HttpGlobalConfig();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ViseHttp() {
    }

    /** The requests need no context. */
    public static void init(Context appContext) {
    }

    public static HttpGlobalConfig CONFIG() {
        return CONFIG;
    }

    /** The shared client; requests with their own timeouts derive from it and share its dispatcher. */
    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static GetRequest GET(String suffixUrl) {
        return new GetRequest(suffixUrl);
    }

    public static PostRequest POST(String suffixUrl) {
        return new PostRequest(suffixUrl);
    }

    /** Cancels the calls made with this tag whose callbacks have not run; they are not called. */
    public static void cancelTag(Object tag) {
        BaseHttpRequest.cancelTag(tag);
    }
}
