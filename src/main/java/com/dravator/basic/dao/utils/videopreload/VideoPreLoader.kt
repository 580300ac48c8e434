/*
 * Fetches the start of a news item's video into the app's cache ahead of playback, so it begins
 * at once. preloadVideoAt answers whether the item had a video to preload.
 */
package com.dravator.basic.dao.utils.videopreload

import android.content.Context
import com.dravator.basic.dao.model.response.news.NewsItemBean
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

class VideoPreLoader private constructor() {
    /**
     * One worker thread runs every preload in turn, in the order they are queued, off the caller's
     * thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun preloadVideoAt(context: Context, item: NewsItemBean): Boolean {
        val url = item.videoUrl
        if (url.isNullOrEmpty()) {
            return false
        }
        // The file name comes from the URL's hashCode, so asking again for the same URL writes the
        // same file anew.
        val target = File(context.cacheDir, "video-preload/" + url.hashCode())
        executor.execute {
            try {
                target.parentFile?.mkdirs()
                URL(url).openStream().use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        // Caps the copy at 512 × 1024 = 524288 bytes, which with an 8192-byte
                        // buffer is at most 64 full reads.
                        var left = PRELOAD_BYTES
                        while (left > 0) {
                            // Each read asks for at most what is left, so the file never grows
                            // past the cap.
                            val read = input.read(buffer, 0, minOf(buffer.size, left))
                            // A video shorter than the cap ends the stream early and is kept
                            // whole.
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            left -= read
                        }
                    }
                }
            } catch (e: Exception) {
                // On any failure the partly written file is deleted.
                target.delete()
            }
        }
        // True means only that the download was queued, not that it finished or worked.
        return true
    }

    companion object {
        private const val PRELOAD_BYTES = 512 * 1024
        /**
         * The instance is built lazily on the first getInstance call and shared from then on.
         */
        private val preLoader by lazy { VideoPreLoader() }

        @JvmStatic
        fun getInstance(): VideoPreLoader = preLoader
    }
}
