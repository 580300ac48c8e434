/*
 * The district page: the districts to choose from and the news of the district chosen. When its
 * data is loaded, the districts replace the ones shown and the news list is kept.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment

@Suppress("UNCHECKED_CAST")
class DistrictFragment : Fragment() {
    val districts = ArrayList<Any?>()
    var newsList: List<*> = emptyList<Any>()

    companion object {
        @JvmStatic
        fun onDataLoaded(fragment: DistrictFragment, shown: List<*>, districts: ArrayList<*>?, news: ArrayList<*>?) {
            (shown as MutableList<Any?>).run {
                clear()
                districts?.let { addAll(it) }
            }
            fragment.newsList = news ?: emptyList<Any>()
        }
    }
}
