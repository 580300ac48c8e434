/*
 * Object handed to the login partner's page script: each action the page calls, with its
 * parameters, is passed to onAction.
 */
package com.dravator.basic.core.js

class HeyiLoginJsBridge(private val onAction: (String?, String?) -> Unit) {

    companion object {
        /** Hands the page's action to the bridge's receiver. */
        @JvmStatic
        fun callJsAction(bridge: HeyiLoginJsBridge, action: String?, params: String?) {
            bridge.onAction(action, params)
        }
    }
}
