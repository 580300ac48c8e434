/*
 * Where a micro app's package is kept on this device: a directory of the app's files per app.
 */
package com.dravator.basic.core.widget.web.microapp

import android.content.Context
import java.io.File

object MicroAppUtil {
    /** The file name of an app's package, from its code. */
    @JvmStatic
    fun getAppFileName(code: String?): String = code.orEmpty()

    @JvmStatic
    fun getAppDirPath(context: Context, appName: String): String =
        File(context.filesDir, "microapp/$appName").apply { mkdirs() }.absolutePath
}
