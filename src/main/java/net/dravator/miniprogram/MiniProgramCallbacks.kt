/*
 * Hands results the mini program host received (an app, a number, a text) to the call waiting
 * for them, once.
 */
package net.dravator.miniprogram

import net.dravator.miniprogram.beans.MPAppBean

object MiniProgramCallbacks {
    @JvmStatic
    var pending: ((Any?) -> Any?)? = null

    @JvmStatic
    fun onAppBean(bean: MPAppBean): Any? = deliver(bean)

    @JvmStatic
    fun onNumber(number: Double): Any? = deliver(number)

    @JvmStatic
    fun onTextResult(text: String): Any? = deliver(text)

    private fun deliver(result: Any?): Any? {
        val callback = pending ?: return null
        pending = null
        return callback(result)
    }
}
