// Stand-in for XSnow's UploadProgressRequestBody: wraps an OkHttp RequestBody and reports the
// bytes written to a UCallback while it is sent.
package com.vise.xsnow.http.body;

import com.vise.xsnow.http.callback.UCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final UCallback callback;

    public UploadProgressRequestBody(RequestBody requestBody, UCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                callback.onProgress(written, total, total > 0 ? written * 100f / total : 0f);
            }
        });
        try {
            requestBody.writeTo(counting);
            counting.flush();
        } catch (IOException e) {
            callback.onFail(1002, e.getMessage());
            throw e;
        }
    }
}
