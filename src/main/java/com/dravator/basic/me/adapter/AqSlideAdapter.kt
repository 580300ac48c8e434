/*
 * The slides of the AQ "me" page, one news item each.
 */
package com.dravator.basic.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.news.NewsItemBean

class AqSlideAdapter : BaseQuickAdapter<NewsItemBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: NewsItemBean) {
        holder.setText(android.R.id.text1, item.title)
    }
}
