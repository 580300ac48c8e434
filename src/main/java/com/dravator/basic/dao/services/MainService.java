/*
 * The back end's main endpoints.
 */
package com.dravator.basic.dao.services;

import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.dao.model.response.main.VersionUpdateResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MainService {
    /**
     * Returns the raw response, so the caller parses the body itself and can see the status code;
     * the full URL is passed on each call.
     */
    @GET
    Observable<Response<ResponseBody>> requestSiteInfoAsync(@Url String url);

    @GET
    Observable<Response<ResponseBody>> requestSplashAd(@Url String url);

    /**
     * Unlike the two raw calls above, these two are converted to beans by the configured
     * converter, so a parse failure reaches the subscriber as an error.
     */
    @GET
    Observable<IntegralTaskResponse> requestIntegralTask(@Url String url);

    @GET
    Observable<VersionUpdateResponse> checkVersion(@Url String url, @QueryMap Map<String, String> params);
}
