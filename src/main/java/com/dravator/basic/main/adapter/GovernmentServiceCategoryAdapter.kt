/*
 * A category of government services; a tap on one of its services opens it.
 */
package com.dravator.basic.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.user.ServiceBean

class GovernmentServiceCategoryAdapter :
    BaseQuickAdapter<ServiceBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: ServiceBean) {
        holder.setText(android.R.id.text1, item.name)
    }
}
