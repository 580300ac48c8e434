/*
 * A topic's strip of items; a tap on an item opens it.
 */
package com.dravator.basic.news.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class TopicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    @JvmField
    val mContext: Context = context
}
