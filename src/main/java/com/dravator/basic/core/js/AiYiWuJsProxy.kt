/*
 * Object handed to a partner page's JavaScript: each call the page makes (its method, parameters
 * and callback name) is passed to onCall.
 */
package com.dravator.basic.core.js

class AiYiWuJsProxy(private val onCall: (String, String, String) -> Unit) {

    companion object {
        /** Hands the page's call to the proxy's receiver. */
        @JvmStatic
        fun dispatchJsCall(method: String, proxy: AiYiWuJsProxy, params: String, callback: String) {
            proxy.onCall(method, params, callback)
        }
    }
}
