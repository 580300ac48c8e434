/*
 * The page that sends a short video. Its back button's click (onViewClick) closes it.
 */
package com.dravator.basic.subscribe.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class ShortVideoCommitActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(v: View) {
            (v.context as Activity).finish()
        }
    }
}
