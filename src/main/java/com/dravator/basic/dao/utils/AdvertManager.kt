/*
 * The app's floating adverts: the adverts loaded for each column, and the shows and clicks
 * recorded on them for the statistics.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.dao.model.response.news.PopDataBean

class AdvertManager private constructor() {

    companion object {
        private val instance = AdvertManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /** Loaded adverts by column id. */
    val adverts = HashMap<String, List<PopDataBean>>()
    val shown = ArrayList<PopDataBean>()
    val clicked = ArrayList<PopDataBean>()

    fun getAdverts(columnId: String): List<PopDataBean>? = adverts[columnId]

    fun recordShown(bean: PopDataBean) {
        shown.add(bean)
    }

    fun recordClick(bean: PopDataBean) {
        clicked.add(bean)
    }
}
