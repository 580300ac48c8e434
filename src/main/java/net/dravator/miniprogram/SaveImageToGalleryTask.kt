/*
 * Downloads an image with Coil and writes it as a JPEG into the shared image collection through
 * MediaStore, then shows a success or failure toast on the main thread. Any exception along the
 * way, including a failed download, lands in the single catch and produces the failure toast.
 */
package net.dravator.miniprogram

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.provider.MediaStore

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.dravator.miniprogram.core.PhotoDetailActivity

internal class SaveImageToGalleryTask(
    private val activity: PhotoDetailActivity,
    private val imageUrl: String,
) {
    suspend fun run() {
        try {
            val context = activity.applicationContext

            // 1. Download Bitmap using Coil
            val loader = ImageLoader.Builder(context).build()
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .allowHardware(false)
                .build()
            // A failed load returns an ErrorResult, so this cast throws and the catch shows the
            // failure toast; a drawable that is not a BitmapDrawable fails the same way on the
            // next cast.
            val result = loader.execute(request) as SuccessResult
            val drawable = result.drawable
            val bitmap = (drawable as BitmapDrawable).bitmap

            // 2. Save to MediaStore
            val filename = "IMG_${System.currentTimeMillis()}.jpg"
            val resolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+: Use Pictures directory
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/CCMiniProgram")
                    // IS_PENDING keeps the new entry hidden from other apps until it is cleared
                    // after the bytes are written.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) ?: throw Exception("MediaStore URI was null")

            // Quality 100 asks for the least lossy JPEG; nothing is written if the resolver
            // returns no stream.
            resolver.openOutputStream(uri)?.use { os ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
            }

            withContext(Dispatchers.Main) {
                SaveSuccessToast(context).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                SaveFailureToast(activity).show()
            }
        }
    }
}
