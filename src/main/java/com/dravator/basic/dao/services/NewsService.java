/*
 * The back end's news endpoints.
 */
package com.dravator.basic.dao.services;

import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.ContentCheckResponse;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NewsService {
    /**
     * The raw response fits ResponseMapper, which throws HttpException on a failed status or
     * missing body and then parses the news list with Gson.
     */
    @GET
    Observable<Response<ResponseBody>> requestNewsContentAsync(@Url String url);

    @GET
    Observable<Response<ResponseBody>> popNewsAsync(@Url String url);

    /**
     * With FormUrlEncoded and FieldMap, each map entry goes out as a form field; the fixed
     * relative paths resolve against the client's base URL.
     */
    @FormUrlEncoded
    @POST("news/getPraiseByUserNum")
    Observable<JsonObject> getPraiseByUserNum(@FieldMap Map<String, String> params);

    /**
     * JsonObject results leave the reading of each field to the caller.
     */
    @GET
    Observable<JsonObject> requestNewsLabelsList(@Url String url);

    @GET("news/getHotWord")
    Observable<JsonObject> requestHotWord();

    /**
     * The answer holds isSuccess and the words found; the two comment posts after it share
     * AddCommentResponse and differ only in their path.
     */
    @FormUrlEncoded
    @POST("comment/checkContent")
    Observable<ContentCheckResponse> checkContentRx(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/addComment")
    Observable<AddCommentResponse> addCommentRx(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/addCityComment")
    Observable<AddCommentResponse> addCityCommentRx(@FieldMap Map<String, String> params);

    /**
     * Two named form fields instead of a map, and the answer is read as a bare JSON array of
     * comments.
     */
    @FormUrlEncoded
    @POST("comment/getCommentList")
    Observable<List<CommentBean>> getCommentListRx(@Field("contentId") String contentId, @Field("pageNum") int pageNum);
}
