// Stand-in for XSnow's HttpGlobalConfig: holds the base URL the requests are resolved against.
package com.vise.xsnow.http.config;

public class HttpGlobalConfig {
    private String baseUrl;

    public HttpGlobalConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
