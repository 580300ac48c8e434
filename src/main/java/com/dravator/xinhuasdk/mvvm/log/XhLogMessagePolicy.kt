/*
 * Puts log tags under a common default prefix and shortens long messages to a one-line preview,
 * followed by a notice giving the full length.
 */
package com.dravator.xinhuasdk.mvvm.log

internal object XhLogMessagePolicy {
    private const val DEFAULT_TAG = "xhmm"
    private const val LOG_MSG_LEN = 100
    private const val LOG_TRUNCATED_NOTICE = "\n... [日志过长已省略，总长度: "
    private const val LOG_TRUNCATED_TAIL = " 字符。如需查看全量日志请调用 XhLog.setShowFullLog(true)]"

    fun prefixTag(tag: String?): String {
        val normalized = tag?.trim().orEmpty()
        if (normalized.isEmpty()) return DEFAULT_TAG
        // A tag that already has the prefix is kept, so prefixing twice is harmless; for example,
        // " net " becomes xhmm_net and a blank tag becomes xhmm.
        return if (normalized == DEFAULT_TAG || normalized.startsWith("${DEFAULT_TAG}_")) {
            normalized
        } else {
            "${DEFAULT_TAG}_$normalized"
        }
    }

    fun truncateMessage(message: String): String {
        // Keeps at most 100 characters and stops sooner at the first line break; for example,
        // "abc\n..." keeps only "abc".
        var cutIndex = minOf(message.length, LOG_MSG_LEN)
        // 只保留首个换行之前的内容
        for (i in 0 until cutIndex) {
            val ch = message[i]
            if (ch == '\n' || ch == '\r') {
                cutIndex = i
                break
            }
        }
        return StringBuilder(cutIndex + 96).apply {
            append(message, 0, cutIndex)
            append(LOG_TRUNCATED_NOTICE)
            append(message.length)
            append(LOG_TRUNCATED_TAIL)
        }.toString()
    }
}
