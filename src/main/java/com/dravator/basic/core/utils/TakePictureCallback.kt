/*
 * The result of a page's camera capture: the captured file's URI goes to the page's chooser, null
 * on cancel. A video capture without a prepared entry is read from the returned data instead.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult

class TakePictureCallback(val uri: Uri?, val isImage: Int) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val captured = if (result.resultCode != Activity.RESULT_OK) null else uri ?: if (isImage == 0) result.data?.data else null
        WebViewUtil.deliverResult(captured?.let { arrayOf(it) })
    }
}
