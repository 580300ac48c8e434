/*
 * Object handed to the city-service page script: each action the page calls, with its
 * parameters, is passed to onAction.
 */
package com.dravator.basic.core.js

class XcJSApi(private val onAction: (String?, String?) -> Unit) {

    companion object {
        /** Hands the page's action to the api's receiver; with no api the action is dropped. */
        @JvmStatic
        fun callJsAction(action: String?, params: String?, api: XcJSApi?) {
            api?.onAction?.invoke(action, params)
        }
    }
}
