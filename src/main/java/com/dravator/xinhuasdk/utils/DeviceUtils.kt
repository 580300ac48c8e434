/*
 * Device helpers for the kit: the name of a process, read from /proc/<pid>/cmdline, for systems
 * below Android 9 that lack Application.getProcessName().
 */
package com.dravator.xinhuasdk.utils

import java.io.File

object DeviceUtils {

    /**
     * Returns the command line of the process up to its first NUL, or null when it cannot be read.
     */
    @JvmStatic
    fun getProcessName(pid: Int): String? =
        runCatching { File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim() }.getOrNull()
}
