/*
 * Call factory that lets a subclass send a request to another site: the site's base URL goes in
 * the request's BaseUrl header, rewriteUrl turns the request URL into the one sent, and the
 * header itself is not sent.
 */
package com.dravator.basic.common.http;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class CallFactoryProxy implements Call.Factory {
    public static final String BASE_URL_HEADER = "BaseUrl";

    private final Call.Factory delegate;

    public CallFactoryProxy(Call.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Call newCall(Request request) {
        String baseUrl = request.header(BASE_URL_HEADER);
        if (baseUrl != null) {
            request = request.newBuilder().url(rewriteUrl(baseUrl, request)).removeHeader(BASE_URL_HEADER).build();
        }
        return delegate.newCall(request);
    }

    public abstract HttpUrl rewriteUrl(String baseUrl, Request request);
}
