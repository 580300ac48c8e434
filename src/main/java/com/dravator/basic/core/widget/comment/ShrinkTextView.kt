/*
 * A comment's text that can be folded; a tap on the text is told to contentListener.
 */
package com.dravator.basic.core.widget.comment

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.ClickDispatcher2

class ShrinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    @JvmField
    var contentListener: ContentListener? = null

    init {
        setOnClickListener(ClickDispatcher2(20, this))
    }

    fun interface ContentListener {
        fun onContentClick()
    }
}
