/*
 * The web pages' file chooser: the page's pending callback gets the files picked, or null. A
 * capture first gets its media-store entry from createMediaUri.
 */
package com.dravator.basic.core.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.tencent.smtt.sdk.ValueCallback

object WebViewUtil {
    @JvmStatic
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    @JvmStatic
    fun deliverResult(uris: Array<Uri>?) {
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

    /** A new picture or video entry named [name] under [relativeDir], or null when none could be made. */
    @JvmStatic
    fun createMediaUri(context: Context, name: String, mimeType: String, relativeDir: String, image: Boolean): Uri? {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir)
        }
        val collection = if (image) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        return context.contentResolver.insert(collection, values)
    }
}
