/*
 * Base of the launch screens: shows the splash layout and leaves it for the next page, the news page.
 */
package com.dravator.basic.main.launch

import android.content.Intent
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.main.activity.NewsActivity

abstract class BaseLaunchActivity : BaseActivityKt() {
    companion object {
        /** Leaves the launch screen once its work is done; it runs once, however often it is posted. */
        @JvmStatic
        fun enterNextPage(activity: BaseLaunchActivity) {
            if (!activity.isFinishing) {
                activity.startActivity(Intent(activity, NewsActivity::class.java))
                activity.finish()
            }
        }
    }
}
