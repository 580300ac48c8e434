/*
 * The text of a comment in a comment list, shrunk to three lines.
 */
package com.dravator.basic.core.widget.comment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ShrinkTimerTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        maxLines = 3
        ellipsize = TextUtils.TruncateAt.END
    }
}
