/*
 * File helpers of the kit.
 */
package com.dravator.xinhuasdk.utils

import java.io.File

object FileUtils {
    /** Copies [source] to [target], making the target's directory first. */
    @JvmStatic
    fun copyFile(source: File, target: File) {
        target.parentFile?.mkdirs()
        source.copyTo(target, overwrite = true)
    }
}
