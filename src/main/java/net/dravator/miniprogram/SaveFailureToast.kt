/*
 * Shows a short save-failed toast through the activity's application context;
 * SaveImageToGalleryTask calls it on the main thread.
 */
package net.dravator.miniprogram

import android.widget.Toast

import net.dravator.miniprogram.core.PhotoDetailActivity

internal class SaveFailureToast(private val activity: PhotoDetailActivity) {
    fun show() {
        Toast.makeText(activity.applicationContext, "保存失败", Toast.LENGTH_SHORT).show()
    }
}
