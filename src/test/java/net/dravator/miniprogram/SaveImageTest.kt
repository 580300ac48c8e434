/*
 * Runs the save-to-gallery task end to end under Robolectric against a fake media provider,
 * checking the toast text it shows. ImagesProvider is registered under the authority "media". It
 * answers every insert with the given uri plus "/1", keeps a copy of the inserted values, and
 * opens one temp file for any uri, so the test can read back what the task wrote. The save helper
 * starts the task on the main dispatcher and polls for its toast. The test first saves a PNG it
 * has just written, then a path that does not exist.
 */
package net.dravator.miniprogram

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dravator.miniprogram.core.PhotoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The shared images collection: keeps the written JPEG in one file. */
class ImagesProvider : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "1").also { inserted = ContentValues(values) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(stored, ParcelFileDescriptor.parseMode(mode))
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun getType(uri: Uri) = null

    companion object {
        /**
         * Both fields live in the companion, so the test can read them through the class rather
         * than through the provider instance Robolectric creates; inserted holds only the most
         * recent insert.
         */
        val stored: File = File.createTempFile("saved", ".jpg")
        var inserted: ContentValues? = null
    }
}

@RunWith(RobolectricTestRunner::class)
class SaveImageTest {
    private fun save(activity: PhotoDetailActivity, url: String): String? {
        // Clearing first keeps a toast from an earlier save from being read as this one's.
        ShadowToast.reset()
        CoroutineScope(Dispatchers.Main).launch { SaveImageToGalleryTask(activity, url).run() }
        // Up to 200 rounds of idling plus a 50 ms sleep, about ten seconds in all, before giving
        // up with null; each sleep gives work off the main thread time to post back to the looper.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun downloadedImageIsWrittenAsJpegOrFailureToasted() {
        Robolectric.setupContentProvider(ImagesProvider::class.java, "media")
        val activity = Robolectric.buildActivity(PhotoDetailActivity::class.java).setup().get()
        val source = File.createTempFile("source", ".png")
        source.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals("已成功保存至本地相册", save(activity, source.toURI().toString()))
        assertEquals("image/jpeg", ImagesProvider.inserted!!.getAsString("mime_type"))
        assertTrue(ImagesProvider.stored.length() > 0)
        assertEquals("保存失败", save(activity, File(source.path + ".gone").toURI().toString()))
    }
}
