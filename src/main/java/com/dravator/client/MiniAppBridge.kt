/*
 * Hands a mini app's answers to the waiting action as JSON text, each under the name of what it is:
 * result, event, data, params or info.
 */
package com.dravator.client

import org.json.JSONObject

object MiniAppBridge {
    private fun send(action: Function1<Any?, Any?>, name: String, map: Map<String, Any?>): Any? =
        action(JSONObject().put(name, JSONObject(map)).toString())

    @JvmStatic
    fun onResultMap(action: Function1<Any?, Any?>, map: Map<String, Any?>) = send(action, "result", map)

    @JvmStatic
    fun onEventMap(action: Function1<Any?, Any?>, map: Map<String, Any?>) = send(action, "event", map)

    @JvmStatic
    fun onDataMap(action: Function1<Any?, Any?>, map: Map<String, Any?>) = send(action, "data", map)

    @JvmStatic
    fun onParamsMap(action: Function1<Any?, Any?>, map: Map<String, Any?>) = send(action, "params", map)

    @JvmStatic
    fun onInfoMap(action: Function1<Any?, Any?>, map: Map<String, Any?>) = send(action, "info", map)
}
