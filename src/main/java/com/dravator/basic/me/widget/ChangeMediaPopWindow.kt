/*
 * A pop-up listing the media accounts the reader may switch to; the one tapped becomes the chosen
 * one and OnClick learns it.
 */
package com.dravator.basic.me.widget

import android.content.Context
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.dao.model.response.user.MediaIdListBean
import com.dravator.basic.subscribe.adapter.MediaChooseAdapter

class ChangeMediaPopWindow(context: Context, mediaList: MutableList<MediaIdListBean>) : PopupWindow(context) {
    val adapter = MediaChooseAdapter(mediaList)

    init {
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChangeMediaPopWindow.adapter
        }
    }

    interface OnClick {
        fun onMediaClick(bean: MediaIdListBean)
    }
}
