/*
 * The guide pages of a first start; the enter button on the last one leads on (launchClickListener
 * when set, else the home-page choice or the main page).
 */
package com.dravator.basic.main.adapter

import android.app.Activity
import com.dravator.basic.main.launch.LaunchClickListener

class GuideAdapter(@JvmField val activity: Activity) {
    @JvmField
    var launchClickListener: LaunchClickListener? = null
}
