/*
 * Turns the raw site-configuration response into a RequestSiteInfoResult and writes two cache
 * entries through LocalDataManager's ACache. The raw body text goes under a key built from the
 * same literal SiteUtil's checks use, and the parsed object goes under "Site-" plus its id. A
 * failed or bodyless response yields a fresh empty RequestSiteInfoResult rather than an error.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.dravator.basic.common.http.dao.ACache;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * RxJava mapping step used by SiteUtil.fetchSiteInfo. The Context is kept only to open
 * LocalDataManager's cache on each apply.
 */
class SiteInfoMapper implements Function<Response<ResponseBody>, RequestSiteInfoResult> {
    public final Context context;

    public SiteInfoMapper(Context context) {
        this.context = context;
    }

    @Override
    public RequestSiteInfoResult apply(Response<ResponseBody> responseBodyResponse) throws Exception {
        RequestSiteInfoResult requestSiteInfoResult = new RequestSiteInfoResult();
        if (responseBodyResponse.isSuccessful() && responseBodyResponse.body() != null) {
            ResponseBody responseBody = responseBodyResponse.body();
            // An OkHttp body can be consumed only once, so the text is read a single time and
            // reused for both caching and parsing.
            String siteString = responseBody.string();
            ACache aCache = new LocalDataManager(context).aCache;
            if (siteString != null) {
                aCache.putString("SiteString-fc86237fb0064383829c1b4c4274efdd", siteString);
            }
            // Gson returns null for empty body text. In that case the method returns null rather
            // than the default object, and the id-keyed cache write is skipped.
            requestSiteInfoResult = new Gson().fromJson(siteString, RequestSiteInfoResult.class);
            if (requestSiteInfoResult != null) {
                aCache.putObject(requestSiteInfoResult, "Site-" + requestSiteInfoResult.getId());
            }
        }
        return requestSiteInfoResult;
    }
}
