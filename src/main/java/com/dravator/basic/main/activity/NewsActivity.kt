/*
 * The main page (route /main/main), where the launch ends and a channel link (news://channel/<code>)
 * leads; it shows no content of its own. Its back button's click (onViewClick) closes it.
 */
package com.dravator.basic.main.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class NewsActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(v: View) {
            (v.context as Activity).finish()
        }
    }
}
