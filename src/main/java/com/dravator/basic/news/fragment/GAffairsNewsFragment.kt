/*
 * The government affairs news page; parseResponse reads the body of its list request.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment
import com.dravator.basic.dao.utils.ParseNewsUtils
import okhttp3.ResponseBody
import org.json.JSONObject

class GAffairsNewsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun parseResponse(body: ResponseBody): Any = ParseNewsUtils.parseJson(JSONObject(body.string()))
    }
}
