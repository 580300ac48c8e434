/*
 * One event of a file download: its progress in percent, the finished file, or the error that
 * ended it.
 */
package com.dravator.basic.common.download

import java.io.File

sealed class DownloadResult {
    class Progress(val progress: Double) : DownloadResult()

    class Success(val file: File) : DownloadResult()

    class Error(val error: Throwable) : DownloadResult()
}
