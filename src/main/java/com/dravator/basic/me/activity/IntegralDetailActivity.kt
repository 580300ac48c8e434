/*
 * The reader's points detail. Its back button's click (onViewClick) closes it; its rules entry
 * (onOtherViewClick) opens the rules page whose link the entry carries as its tag.
 */
package com.dravator.basic.me.activity

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.core.utils.ARouterUtils

class IntegralDetailActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(v: View) {
            (v.context as Activity).finish()
        }

        @JvmStatic
        fun onOtherViewClick(v: View) {
            ARouterUtils.openUrl(v.context, v.tag as String?)
        }
    }
}
