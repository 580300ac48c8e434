/*
 * Formats a time in milliseconds with a date pattern.
 */
package com.dravator.basic.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    @JvmStatic
    fun formatDate(pattern: String, time: Long): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
}
