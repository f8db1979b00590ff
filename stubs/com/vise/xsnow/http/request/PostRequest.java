// Stand-in for XSnow's PostRequest: a POST with a JSON string or a given RequestBody (empty if neither is set).
package com.vise.xsnow.http.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseHttpRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBody requestBody;

    public PostRequest(String suffixUrl) {
        super(suffixUrl);
    }

    public PostRequest setJson(String json) {
        requestBody = RequestBody.create(JSON, json);
        return this;
    }

    public PostRequest setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    void applyMethod(Request.Builder builder) {
        builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
    }
}
