/*
 * The ring that counts down the points reward of a video: when the ring is full, the listener's
 * onEnd runs.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class IntegralRewardCountDownRing @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    var onProgressEndListener: OnProgressEndListener? = null

    interface OnProgressEndListener {
        fun onEnd()
    }
}
