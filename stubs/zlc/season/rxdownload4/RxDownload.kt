/*
 * Stand-in for RxDownload4's download calls (served only from JitPack, not reachable here): a task
 * is fetched over HTTP through the given request, written by the downloader the dispatcher picks,
 * and reported as one Progress once the file is complete; an HTTP error ends it with an error.
 */
package zlc.season.rxdownload4

import io.reactivex.Flowable
import java.io.File
import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.request.Request
import zlc.season.rxdownload4.task.Task

fun Task.download(dispatcher: Dispatcher, request: Request): Flowable<Progress> =
    request.get(url, emptyMap()).map { response ->
        val file = file()
        file.parentFile?.mkdirs()
        val size = dispatcher.dispatch(response).download(response, file)
        Progress(size, size)
    }

/** The file the task is saved as. */
fun Task.file(): File = File(savePath, saveName)
