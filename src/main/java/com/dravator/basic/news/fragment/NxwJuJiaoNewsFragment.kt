/*
 * The focus news page; handleChannelNews shows a channel's news after the fixed items.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment

class NxwJuJiaoNewsFragment : Fragment() {
    val items = ArrayList<Any?>()

    companion object {
        @JvmStatic
        fun handleChannelNews(fragment: NxwJuJiaoNewsFragment, fixed: List<*>, news: List<*>): Any? {
            fragment.items.clear()
            fragment.items.addAll(fixed)
            fragment.items.addAll(news)
            return Unit
        }
    }
}
