/*
 * The player of a recorded voice answer: a tap starts it or stops it. The view is selected while
 * it plays.
 */
package com.dravator.basic.core.widget.media

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.FrameLayout

class XYRecordPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var audioUrl: String? = null
    private var player: MediaPlayer? = null

    val isPlaying: Boolean
        get() = player != null

    fun toggle() {
        val current = player
        if (current != null) {
            current.release()
            player = null
        } else {
            val url = audioUrl ?: return
            player = MediaPlayer().apply {
                setDataSource(url)
                setOnCompletionListener { toggle() }
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        }
        isSelected = isPlaying
    }
}
