/*
 * The pages of the short video list, one video each; a page carries its item as its tag.
 */
package com.dravator.basic.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.news.NewsItemBean

class ShortVideoFragmentAdapter : BaseQuickAdapter<NewsItemBean, BaseViewHolder>(R.layout.item_short_video) {
    override fun convert(holder: BaseViewHolder, item: NewsItemBean) {
        holder.setText(R.id.short_video_title, item.title)
        holder.itemView.tag = item
    }
}
