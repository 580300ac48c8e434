/*
 * Downloads a file over HTTP into a directory, telling the callback its progress, then the file
 * or the error that ended it. The download runs on the io scheduler.
 */
package com.dravator.basic.common.download

import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

object DownloadHelper {
    /**
     * One client is shared by every download.
     */
    private val client = OkHttpClient()

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String, callback: (DownloadResult) -> Any?) {
        // The download and every callback run on an io-scheduler thread, not the caller's, so a
        // callback that touches views must switch threads itself.
        Schedulers.io().scheduleDirect {
            val result = try {
                val file = File(dirPath, fileName)
                // use closes the response even when the copy loop throws.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    // A missing body throws NullPointerException here, which the catch turns into
                    // an Error.
                    val body = response.body!!
                    val total = body.contentLength()
                    // A failed mkdirs is ignored; the error then comes from outputStream.
                    file.parentFile?.mkdirs()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // With no Content-Length, contentLength is -1 and no Progress is
                                // sent. Example: total 1000, after 250 bytes the callback gets
                                // 25.0.
                                if (total > 0) callback(DownloadResult.Progress(done * 100.0 / total))
                            }
                        }
                    }
                }
                DownloadResult.Success(file)
            } catch (e: Exception) {
                DownloadResult.Error(e)
            }
            callback(result)
        }
    }
}
