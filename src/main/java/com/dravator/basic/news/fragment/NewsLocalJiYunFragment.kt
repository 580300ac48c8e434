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

    /** The tabs of the local page, by the region they were loaded for. */
    val tabs = HashMap<String, List<*>>()

    companion object {
        private val disposables = CompositeDisposable()

        @JvmStatic
        fun handleTabList(fragment: NewsLocalJiYunFragment, region: String, tabList: List<*>): Any? {
            fragment.tabs[region] = tabList
            return Unit
        }

        @JvmStatic
        fun onSubscribed(disposable: Disposable) {
            disposables.add(disposable)
        }
    }
}
