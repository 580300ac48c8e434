/*
 * Rx observer for the splash config request that sends both success and error to the callback
 * through AppSplashUtil.deliverOnMainThread.
 */
package com.dravator.basic.core.utils

import com.dravator.basic.common.utils.Logger
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.main.launch.SplashMainActivity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RequestConfigObserver(
    private val activity: SplashMainActivity,
    private val callback: ResultCallback
) : Observer<RequestSiteInfoResult> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(throwable: Throwable) {
        // An error still produces a callback. It uses the site info stored by LocalDataManager, or
        // an empty RequestSiteInfoResult when none is stored, so the callback never gets null.
        Logger.e("AppSplashUtil", "requestConfig timeout or error", throwable)
        // 和正常成功路径保持一致，统一切回主线程后再回调业务。
        AppSplashUtil.deliverOnMainThread(LocalDataManager(activity).getSiteInfoResult() ?: RequestSiteInfoResult(), callback)
    }

    override fun onComplete() {
    }

    override fun onNext(requestSiteInfoResult: RequestSiteInfoResult) {
        // 配置回调可能来自后台线程，这里统一切回主线程后再回调。
        AppSplashUtil.deliverOnMainThread(requestSiteInfoResult, callback)
    }
}
