// Stand-in for XSnow's GetRequest: a GET of the endpoint (its query string included).
package com.vise.xsnow.http.request;

import okhttp3.Request;

public class GetRequest extends BaseHttpRequest<GetRequest> {
    public GetRequest(String suffixUrl) {
        super(suffixUrl);
    }

    @Override
    void applyMethod(Request.Builder builder) {
        builder.get();
    }
}
