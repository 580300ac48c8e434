/*
 * The bottom tab bar of the main page; a tap on a tab tells the listener the tab's tag.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var bottomClickListener: OnBottomClickListener? = null

    interface OnBottomClickListener {
        fun onBottomClick(tag: String?)
    }
}
