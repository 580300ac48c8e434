/*
 * Hands a result the mini program host received to the call waiting for it, once.
 */
package net.dravator.miniprogram

object TextCallbacks {
    @JvmStatic
    var pending: ((String) -> Any?)? = null

    @JvmStatic
    fun onText(result: String): Any? {
        val callback = pending ?: return null
        pending = null
        return callback(result)
    }
}
