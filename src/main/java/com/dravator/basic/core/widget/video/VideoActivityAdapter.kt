/*
 * The list of videos of a video activity; selectedPosition is the video chosen to play.
 */
package com.dravator.basic.core.widget.video

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoActivityAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: Any?) {
        holder.setText(android.R.id.text1, item?.toString())
    }
}
