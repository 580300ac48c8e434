/*
 * The other entries of the "me" page, each with its title.
 */
package com.dravator.basic.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.subscribe.MeItemBean

class MeOtherFunctionAdapter : BaseQuickAdapter<MeItemBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: MeItemBean) {
        holder.setText(android.R.id.text1, item.title)
    }
}
