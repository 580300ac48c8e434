/*
 * Parsing of news data handed over as JSON.
 */
package com.dravator.basic.dao.utils

import org.json.JSONObject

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
}
