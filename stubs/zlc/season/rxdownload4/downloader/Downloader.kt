/*
 * Stand-in for RxDownload4: writes a response's body to a file and gives the bytes written.
 */
package zlc.season.rxdownload4.downloader

import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response

interface Downloader {
    fun download(response: Response<ResponseBody>, file: File): Long
}
