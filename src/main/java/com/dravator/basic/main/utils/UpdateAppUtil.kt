/*
 * The update check's HTTP layer: asks the back end for the newest version and turns its answer into
 * the offer (on the activity's lifecycle scope), and downloads an accepted version through
 * RxDownload4; onDownloadStart runs once the download has begun.
 */
package com.dravator.basic.main.utils

import androidx.fragment.app.FragmentActivity
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.MultiActionFunction
import com.dravator.basic.dao.services.MainService
import com.vector.update_app.HttpManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.dravator.miniprogram.HttpDownloadRequest
import net.dravator.miniprogram.NormalDispatcher
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.task.Task

class UpdateAppUtil(
    @JvmField val activity: FragmentActivity?,
    @JvmField val onDownloadStart: () -> Unit
) : HttpManager {

    override fun asyncGet(url: String, params: Map<String, String>, callback: HttpManager.Callback) {
        RetrofitManager.getInstance().retrofit.create(MainService::class.java).checkVersion(url, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ UpdateAppCallbackInvoker(this, callback).invoke(it) }, { MultiActionFunction(7, callback).invoke(it) })
    }

    override fun download(url: String, path: String, fileName: String, callback: HttpManager.FileCallback) {
        val task = Task(url, fileName, path)
        task.download(NormalDispatcher, HttpDownloadRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { UpdateAppCallbackInvoker(callback, this).invoke(it) }
            .subscribe({}, { callback.onError(it.message) }, { UpdateAppCheckInvoker(callback, task).invoke() })
    }
}
