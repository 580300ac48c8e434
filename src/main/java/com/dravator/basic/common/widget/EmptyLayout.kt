/*
 * The empty or failed state of a page: a tap on it asks clickListener to load again, while
 * clickEnabled.
 */
package com.dravator.basic.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.callbacks.ClickDispatcher2

class EmptyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField
    var clickEnabled = true

    @JvmField
    var clickListener: View.OnClickListener? = null

    init {
        setOnClickListener(ClickDispatcher2(5, this))
    }
}
