/*
 * The head of the media search page; its "more" entry opens the page of media to subscribe.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SearchDgMediaHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        @JvmField
        var defaultValue = 0
    }
}
