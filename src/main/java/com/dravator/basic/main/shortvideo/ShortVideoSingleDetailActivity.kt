/*
 * The page of one short video; it keeps whether its video is playing and at which position.
 */
package com.dravator.basic.main.shortvideo

import androidx.appcompat.app.AppCompatActivity

class ShortVideoSingleDetailActivity : AppCompatActivity() {
    var playing = false
    var playPosition = -1

    companion object {
        @JvmStatic
        fun onPlayStateChange(activity: ShortVideoSingleDetailActivity, isPlaying: Boolean, position: Int) {
            activity.playing = isPlaying
            activity.playPosition = position
        }
    }
}
