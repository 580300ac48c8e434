/*
 * Told the progress, in percent, of a micro app's package download.
 */
package microapp

fun interface MicroAppDownloadCallback {
    fun onProgress(progress: Double)
}
