/*
 * The replies under a comment in the pop-up comment list, one text row each.
 */
package com.dravator.basic.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.news.CommentBean

open class CommentCommonAdapter(data: MutableList<BaseResponse>? = null) :
    BaseQuickAdapter<BaseResponse, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {
    override fun convert(holder: BaseViewHolder, item: BaseResponse) {
        holder.setText(android.R.id.text1, (item as CommentBean).txt)
    }
}
