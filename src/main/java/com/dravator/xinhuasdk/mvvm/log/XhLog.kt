/*
 * Gates output on two volatile switches, enabled and debuggable, and on a priority of DEBUG or
 * above, then hands it to Timber under a normalized tag; XhTimberTree applies the same gate and
 * shortens long text before printing.
 */
package com.dravator.xinhuasdk.mvvm.log

import android.util.Log
import timber.log.Timber

object XhLog {

    private const val MAX_TERMINAL_LENGTH = 2000

    /**
     * 是否输出日志
     */
    @Volatile
    var enabled: Boolean = false

    /**
     * 是否打开调试日志
     */
    @Volatile
    var debuggable: Boolean = false

    internal val tree = XhTimberTree()

    @JvmOverloads
    /**
     * 输出日志
     * @param priority 日志级别
     * @param tag 标签
     * @param message 消息
     * @param throwable 异常
     * @return Unit
     */
    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable? = null) {
        // The range spans VERBOSE to ASSERT, and the DEBUG check then drops VERBOSE, so only
        // priorities DEBUG to ASSERT pass.
        if (debuggable && enabled && priority in Log.VERBOSE..Log.ASSERT && priority >= Log.DEBUG) {
            val text = message ?: "null"
            val forest = Timber.Forest
            // Timber applies this tag to the next log call only, so it is set just before logging.
            forest.tag(XhLogMessagePolicy.prefixTag(tag))
            throwable
                ?.let { forest.log(priority, it, text) }
                ?: forest.log(priority, text)
        }
    }

    internal class XhTimberTree : Timber.DebugTree() {
        override fun isLoggable(priority: Int): Boolean =
            debuggable && enabled && priority in Log.VERBOSE..Log.ASSERT && priority >= Log.DEBUG

        override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            // Timber appends the stack trace after a newline; splitting there means only the text
            // before it is cut when it exceeds 2000 characters, and the trace stays whole.
            val splitIndex = throwable?.let { message.indexOf("\n$it") } ?: -1
            val body = when {
                splitIndex > 0 -> {
                    val prefix = message.substring(0, splitIndex)
                    if (prefix.length > MAX_TERMINAL_LENGTH) {
                        XhLogMessagePolicy.truncateMessage(prefix) + message.substring(splitIndex)
                    } else {
                        message
                    }
                }
                throwable == null && message.length > MAX_TERMINAL_LENGTH -> {
                    XhLogMessagePolicy.truncateMessage(message)
                }
                else -> message
            }
            // The throwable goes as null because its trace is already part of body.
            super.log(priority, XhLogMessagePolicy.prefixTag(tag), body, null)
        }
    }

}
