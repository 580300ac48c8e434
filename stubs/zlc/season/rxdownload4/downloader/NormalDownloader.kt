/*
 * Stand-in for RxDownload4: the single-stream downloader, which copies the body in one pass.
 */
package zlc.season.rxdownload4.downloader

import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response

class NormalDownloader : Downloader {
    override fun download(response: Response<ResponseBody>, file: File): Long {
        val body = response.body() ?: throw IllegalStateException("HTTP ${response.code()}: no body")
        return body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
