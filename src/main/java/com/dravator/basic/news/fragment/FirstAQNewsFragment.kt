/*
 * The first news page of the AQ site. When its data is loaded, the items it shows are the top items
 * followed by the news items.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment

@Suppress("UNCHECKED_CAST")
class FirstAQNewsFragment : Fragment() {
    val items = ArrayList<Any?>()

    companion object {
        @JvmStatic
        fun onDataLoaded(fragment: FirstAQNewsFragment, shown: List<*>, topItems: ArrayList<*>?, newsItems: ArrayList<*>?) {
            (shown as MutableList<Any?>).run {
                clear()
                topItems?.let { addAll(it) }
                newsItems?.let { addAll(it) }
            }
        }
    }
}
