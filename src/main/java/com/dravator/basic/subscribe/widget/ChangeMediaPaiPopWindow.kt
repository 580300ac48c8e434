/*
 * A pop-up listing the media accounts whose "pai" videos the reader may list; the one tapped
 * becomes the chosen one.
 */
package com.dravator.basic.subscribe.widget

import android.content.Context
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.dao.model.response.user.MediaIdListBean
import com.dravator.basic.subscribe.adapter.MediaChooseAdapter

class ChangeMediaPaiPopWindow(context: Context, val mediaList: MutableList<MediaIdListBean>) : PopupWindow(context) {
    val adapter = MediaChooseAdapter(mediaList)

    init {
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChangeMediaPaiPopWindow.adapter
        }
    }
}
