/*
 * The guide pages shown on a first start; onFinish runs when the user is through them.
 */
package com.dravator.basic.main.launch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class GuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField
    var onFinish: (() -> Unit)? = null
}
