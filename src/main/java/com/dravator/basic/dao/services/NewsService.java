/*
 * The back end's news endpoints.
 */
package com.dravator.basic.dao.services;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NewsService {
    @GET
    Observable<Response<ResponseBody>> popNewsAsync(@Url String url);
}
