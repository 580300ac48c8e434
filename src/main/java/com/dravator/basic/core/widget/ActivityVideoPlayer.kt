/*
 * The player of a video activity: it plays from the list of the activity's videos, and a tap on a
 * video of its list chooses that video.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.widget.video.VideoActivityAdapter

class ActivityVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var videoList: List<*> = emptyList<Any>()

    companion object {
        @JvmStatic
        fun setVideoList(player: ActivityVideoPlayer, list: List<*>) {
            player.videoList = list
        }

        @JvmStatic
        fun onVideoItemChildClick(videoAdapter: VideoActivityAdapter, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            videoAdapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
    }
}
