/*
 * A text view whose text is built segment by segment: set textString, add the colour spans that
 * segment takes to spanColors, then call setText() to append it. Each span is used once, on the
 * segment appended right after it was added.
 */
package com.dravator.basic.core.widget.rich

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RichTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var textString: String = ""
    val spanColors = ArrayList<Any>()

    fun setText() {
        val builder = SpannableStringBuilder(text)
        val start = builder.length
        builder.append(textString)
        for (span in spanColors) {
            builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spanColors.clear()
        text = builder
    }
}
