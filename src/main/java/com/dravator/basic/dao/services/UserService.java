/*
 * The back end's user endpoints.
 */
package com.dravator.basic.dao.services;

import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserService {
    /**
     * Sent as form fields from the map; the answer stays a JsonObject for the caller to read.
     */
    @FormUrlEncoded
    @POST("user/checkLoginAppId")
    Observable<JsonObject> checkLoginAppId(@FieldMap Map<String, String> params);

    /**
     * A parameterless GET on a full URL given per call.
     */
    @GET
    Observable<JsonObject> rankModilarConfig(@Url String url);

    /**
     * A Call rather than an Observable, so the caller runs it with execute or enqueue, and each
     * Call instance can run only once.
     */
    @FormUrlEncoded
    @POST("user/getAliToken")
    Call<AliTokenResponse> getAliToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/getRealInfo")
    Observable<JsonObject> getRealInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/requestMobileMediaPoint")
    Observable<JsonObject> requestMobileMediaPoint(@FieldMap Map<String, String> params);
}
