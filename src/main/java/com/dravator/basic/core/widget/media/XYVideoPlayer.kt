/*
 * A video player view: its start button (onViewClick) plays and pauses, its fullscreen button
 * (onOtherViewClick) enters and leaves fullscreen. The buttons are views inside the player.
 */
package com.dravator.basic.core.widget.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class XYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var isPlaying = false
    var isFullscreen = false

    companion object {
        private fun owner(v: View): XYVideoPlayer? {
            var parent = v.parent
            while (parent != null && parent !is XYVideoPlayer) parent = parent.parent
            return parent as XYVideoPlayer?
        }

        @JvmStatic
        fun onViewClick(v: View) {
            owner(v)?.run { isPlaying = !isPlaying }
        }

        @JvmStatic
        fun onOtherViewClick(v: View) {
            owner(v)?.run { isFullscreen = !isFullscreen }
        }
    }
}
