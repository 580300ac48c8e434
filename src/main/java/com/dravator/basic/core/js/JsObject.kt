/*
 * Object handed to a page's JavaScript: result codes the page reports are passed to onCode.
 */
package com.dravator.basic.core.js

class JsObject(private val onCode: (Int) -> Unit) {

    companion object {
        /**
         * Hands a result code from the page to the object's receiver.
         */
        @JvmStatic
        fun dispatchCode(jsObject: JsObject, code: Int) {
            jsObject.onCode(code)
        }
    }
}
