/*
 * The recommended-news strip: setData replaces its items and, when asked, redraws them.
 */
package com.dravator.basic.core.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class NewsRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<Any> = emptyList()
        private set

    fun setData(data: List<Any>, notify: Boolean) {
        this.data = data
        if (notify) notifyDataSetChanged()
    }

    override fun getItemCount() = data.size
}
