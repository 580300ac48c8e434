/*
 * The main page of the elder edition. Its back button's click (onViewClick) closes it.
 */
package com.dravator.basic.main.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity

class ElderEditionMainActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(v: View) {
            (v.context as Activity).finish()
        }
    }
}
