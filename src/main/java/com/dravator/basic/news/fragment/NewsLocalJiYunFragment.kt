/*
 * Local news page; the requests it starts are kept and disposed of when its view goes.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class NewsLocalJiYunFragment : Fragment() {

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private val disposables = CompositeDisposable()

        @JvmStatic
        fun onSubscribed(disposable: Disposable) {
            disposables.add(disposable)
        }
    }
}
