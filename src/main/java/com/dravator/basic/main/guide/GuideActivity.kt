/*
 * The guide of a first start; leaving it can open the home-page choice first.
 */
package com.dravator.basic.main.guide

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.core.arouter.FinishCallback
import com.taobao.weex.utils.ARouterHelper

class GuideActivity : AppCompatActivity() {
    companion object {
        /** Opens the home-page choice and closes [activity] once it is open. */
        @JvmStatic
        fun toSelectMainActivity(activity: Activity) {
            ARouterHelper.build("/main/SelectFirstActivity").navigation(activity, FinishCallback(activity))
        }
    }
}
