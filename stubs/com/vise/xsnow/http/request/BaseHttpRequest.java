// Stand-in for XSnow's request base class: endpoint, tag, headers and timeouts of one request;
// request(ACallback) sends it with OkHttp, parses the body with Gson into the callback's T and
// calls back on the main thread, unless the call was cancelled before its callback ran.
package com.vise.xsnow.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseHttpRequest<R extends BaseHttpRequest<R>> {
    /** Error codes given to onFail: body not parsable, no connection / IO error, HTTP status not 2xx. */
    private static final int PARSE_ERROR = 1001;
    private static final int NETWORK_ERROR = 1002;
    private static final int HTTP_ERROR = 1003;
    /** Calls whose callback has not run yet: queued, running, or answered and waiting for the main thread. */
    private static final Set<Call> UNANSWERED = ConcurrentHashMap.newKeySet();

    private final String suffixUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private int connectTimeOut;
    private int readTimeOut;
    private int writeTimeOut;

    BaseHttpRequest(String suffixUrl) {
        this.suffixUrl = suffixUrl;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R addHeader(String name, String value) {
        headers.put(name, value);
        return self();
    }

    /** Timeouts in seconds. */
    public R connectTimeOut(int seconds) {
        connectTimeOut = seconds;
        return self();
    }

    public R readTimeOut(int seconds) {
        readTimeOut = seconds;
        return self();
    }

    public R writeTimeOut(int seconds) {
        writeTimeOut = seconds;
        return self();
    }

    /** Sets the method (and body) of the request. */
    abstract void applyMethod(Request.Builder builder);

    public <T> void request(final ACallback<T> callback) {
        HttpUrl url = HttpUrl.get(ViseHttp.CONFIG().getBaseUrl()).resolve(suffixUrl);
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        applyMethod(builder);
        OkHttpClient client = ViseHttp.getOkHttpClient();
        if (connectTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder clientBuilder = client.newBuilder();
            if (connectTimeOut > 0) clientBuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
            if (readTimeOut > 0) clientBuilder.readTimeout(readTimeOut, TimeUnit.SECONDS);
            if (writeTimeOut > 0) clientBuilder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
            client = clientBuilder.build();
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Call newCall = client.newCall(builder.build());
        UNANSWERED.add(newCall);
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(mainHandler, call, callback, NETWORK_ERROR, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(mainHandler, call, callback, HTTP_ERROR, response.code() + " " + response.message());
                        return;
                    }
                    final T data = parse(body, callback);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (answered(call)) {
                                callback.onSuccess(data);
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(mainHandler, call, callback, NETWORK_ERROR, String.valueOf(e.getMessage()));
                } catch (RuntimeException e) {
                    fail(mainHandler, call, callback, PARSE_ERROR, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** T of the callback's anonymous subclass; a String T gets the raw body, else Gson parses it. */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, ACallback<T> callback) {
        Type superType = callback.getClass().getGenericSuperclass();
        Type type = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
        if (type == String.class) {
            return (T) body;
        }
        return (T) new Gson().fromJson(body, type);
    }

    private static <T> void fail(Handler mainHandler, final Call call, final ACallback<T> callback, final int code,
                                 final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (answered(call)) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    /** On the main thread, as the callback is about to run: whether it may (the call was not cancelled). */
    private static boolean answered(Call call) {
        UNANSWERED.remove(call);
        return !call.isCanceled();
    }

    /** Cancels the calls with this tag whose callback has not run; it will not run. */
    public static void cancelTag(Object tag) {
        for (Call call : UNANSWERED) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
