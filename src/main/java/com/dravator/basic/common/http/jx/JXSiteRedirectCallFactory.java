/*
 * Redirects requests to another site by replacing the fixed site prefix in each request URL with
 * the supplied base URL before the wrapped call factory sends it.
 */
package com.dravator.basic.common.http.jx;

import android.text.TextUtils;

import com.dravator.basic.common.http.CallFactoryProxy;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

class JXSiteRedirectCallFactory extends CallFactoryProxy {
    public JXSiteRedirectCallFactory(Call.Factory callFactory) {
        super(callFactory);
    }

    // Swaps the default site address for the given base URL
    @Override
    public final HttpUrl rewriteUrl(String baseUrl, Request request) {
        // A null or empty base URL keeps the request's own URL. HttpUrl.get throws if the replaced
        // string is not a valid URL.
        if (!TextUtils.isEmpty(baseUrl)) {
            String url = request.url().toString().replace("https://portal.example/", baseUrl);
            return HttpUrl.get(url);
        }
        return request.url();
    }
}
