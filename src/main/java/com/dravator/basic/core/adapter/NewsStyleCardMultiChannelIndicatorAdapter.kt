/*
 * The channel tabs above a multi-channel card's pager; the tab of the page shown is selected.
 */
package com.dravator.basic.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class NewsStyleCardMultiChannelIndicatorAdapter(names: MutableList<String>? = null) :
    BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, names) {

    var selectedPosition = 0
        private set

    fun select(position: Int) {
        if (position == selectedPosition) return
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(android.R.id.text1, item)
        holder.itemView.isSelected = holder.layoutPosition - headerLayoutCount == selectedPosition
    }
}
