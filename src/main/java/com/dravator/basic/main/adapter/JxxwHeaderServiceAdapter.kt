/*
 * The channel entries in the head of the home page; a tap on one opens its channel.
 */
package com.dravator.basic.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.ChannelBean

class JxxwHeaderServiceAdapter :
    BaseQuickAdapter<ChannelBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: ChannelBean) {
        holder.setText(android.R.id.text1, item.alias)
    }
}
