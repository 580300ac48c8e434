/*
 * Hands a media call's number result (a duration or a position, in seconds) to the waiting action
 * in milliseconds.
 */
package net.dravator.miniprogram

object MediaBridge {
    @JvmStatic
    fun onNumberResult(action: Function1<Any?, Any?>, seconds: Double): Any? = action((seconds * 1000).toLong())
}
