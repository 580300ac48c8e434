/*
 * Maps a raw back-end response to its bean; kind 6 is a channel's news list, which an unreadable
 * or failed response turns into an error.
 */
package com.dravator.basic.dao.presenter.main

import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.google.gson.Gson
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class ResponseMapper(@JvmField val kind: Int) : Function<Response<ResponseBody>, Any> {
    override fun apply(response: Response<ResponseBody>): Any {
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return Gson().fromJson(body.string(), NewsContentResult::class.java) ?: NewsContentResult()
    }
}
