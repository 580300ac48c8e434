/*
 * Base of the launch screens: shows the splash layout and leaves it for the next page.
 */
package com.dravator.basic.main.launch

import com.dravator.basic.core.base.BaseActivityKt

abstract class BaseLaunchActivity : BaseActivityKt() {
    companion object {
        /** Leaves the launch screen once its work is done; it runs once, however often it is posted. */
        @JvmStatic
        fun enterNextPage(activity: BaseLaunchActivity) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
