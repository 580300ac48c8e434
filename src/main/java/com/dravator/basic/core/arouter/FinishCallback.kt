/*
 * Closes the page that navigated once the next page has opened.
 */
package com.dravator.basic.core.arouter

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback

class FinishCallback(private val activity: Activity) : NavCallback() {
    override fun onArrival(postcard: Postcard?) {
        activity.finish()
    }
}
