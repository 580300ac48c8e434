/*
 * Sends a comment, after the sensitive-word check or as it is, and hands the server's reply, or an
 * empty reply on error, to the caller's callback on the main thread.
 */
package com.dravator.basic.dao.utils

import android.content.Context

import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.services.NewsService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AddCommentUtils {
    /**
     * Sends a comment through the sensitive-word check; AddCommentObserver acts on its answer
     * (with [type] "1" a flagged comment is confirmed on [context], an Activity, first).
     */
    @JvmStatic
    fun checkAndSend(context: Context, type: String, params: AddCommentParams, callback: (AddCommentResponse) -> Unit) {
        RetrofitManager.getInstance().retrofit
            .create(NewsService::class.java)
            .checkContentRx(params.mapNotNull!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddCommentObserver(params, callback, type, context))
    }

    /**
     * 具体添加评论网络请求
     *
     * @param params
     * 评论接口参数
     * @param callback
     * 回调
     */
    @JvmStatic
    fun sendComment(params: AddCommentParams, callback: (AddCommentResponse) -> Unit) {
        // Post comments go to the city comment endpoint, with type set to "1" in the params map,
        // which changes that map in place. All others go to the plain comment endpoint. Both
        // requests run on the io scheduler.
        if (params.isPost) {
            val map = params.mapNotNull!!
            map["type"] = "1"
            RetrofitManager.getInstance().retrofit
                .create(NewsService::class.java)
                .addCityCommentRx(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendCommentObserver(callback))
        } else {
            RetrofitManager.getInstance().retrofit
                .create(NewsService::class.java)
                .addCommentRx(params.mapNotNull)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendCommentFallbackObserver(callback))
        }

    }
}
