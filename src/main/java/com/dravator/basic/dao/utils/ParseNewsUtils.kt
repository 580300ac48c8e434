/*
 * Parsing of news data handed over as JSON.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.common.http.dac.GsonUtils
import com.dravator.basic.dao.model.response.main.SplashADResult
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

object ParseNewsUtils {

    /**
     * Gives the fields of a news JSON object as a map, key by key; never null, so it can run
     * inside an Rx map.
     */
    @JvmStatic
    fun parseJson(json: JSONObject): Any {
        val fields = LinkedHashMap<String, Any?>()
        for (key in json.keys()) {
            fields[key] = json.opt(key)
        }
        return fields
    }

    /** A response's JSON body as [parseJson] gives it; a failed response is an error. */
    @JvmStatic
    fun parseResponse(response: Response<*>): Any {
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return if (body is ResponseBody) parseResponseBody(body) else body
    }

    /** The splash adverts of a response; a failed response is an error. */
    @JvmStatic
    fun parseSplashAd(response: Response<*>): SplashADResult {
        val body = response.body()
        if (!response.isSuccessful || body !is ResponseBody) throw HttpException(response)
        return GsonUtils.fromJson(SplashADResult::class.java, body.string()) ?: SplashADResult()
    }

    @JvmStatic
    fun parseResponseBody(body: ResponseBody): Any = parseJson(JSONObject(body.string()))
}
