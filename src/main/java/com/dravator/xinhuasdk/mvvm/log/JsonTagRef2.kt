/*
 * A function wrapper that pretty-prints its input as JSON through XhLogFormatter.formatJson.
 */
package com.dravator.xinhuasdk.mvvm.log

internal class JsonTagRef2:Function1<String, String>{

    override fun invoke(p0: String): String {
        return XhLogFormatter.formatJson(p0)
    }

}
