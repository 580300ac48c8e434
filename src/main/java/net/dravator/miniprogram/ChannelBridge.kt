/*
 * Hands a mini program channel's results to the action waiting for them: a number as the whole
 * number it stands for, a text as it is.
 */
package net.dravator.miniprogram

object ChannelBridge {
    @JvmStatic
    fun onNumberResult(action: Function1<Any?, Any?>, value: Double): Any? = action(value.toInt())

    @JvmStatic
    fun onStringResult(action: Function1<Any?, Any?>, value: String): Any? = action(value)
}
