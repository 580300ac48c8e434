/*
 * Ignores the response and always returns a new NormalDownloader, so every download dispatched
 * here goes through that one downloader type.
 */
package net.dravator.miniprogram

import okhttp3.ResponseBody

import retrofit2.Response

import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.downloader.Downloader
import zlc.season.rxdownload4.downloader.NormalDownloader

internal object NormalDispatcher : Dispatcher {
    override fun dispatch(response: Response<ResponseBody>): Downloader = NormalDownloader()
}
