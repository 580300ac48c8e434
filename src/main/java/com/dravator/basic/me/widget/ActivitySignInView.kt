/*
 * The sign-in calendar of one activity, whose detail (activityDetail) names it.
 */
package com.dravator.basic.me.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ActivitySignInView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var activityDetail = ActivityDetail()

    class ActivityDetail {
        var id: String? = null
    }
}
