/*
 * Runs a mini program page's requests to the host: each request, with the value held for its
 * answer, is passed to onRequest.
 */
package net.dravator.miniprogram

import kotlin.jvm.internal.Ref
import net.dravator.miniprogram.beans.MPJsRequest

class MiniProgramJsHandler(private val onRequest: (MPJsRequest, Any?) -> Unit) {

    companion object {
        /** Hands the request to the handler's receiver; an empty request is dropped. */
        @JvmStatic
        fun handleRequest(handler: MiniProgramJsHandler, request: MPJsRequest?, answer: Ref.ObjectRef<*>?) {
            if (request != null) {
                handler.onRequest(request, answer?.element)
            }
        }
    }
}
