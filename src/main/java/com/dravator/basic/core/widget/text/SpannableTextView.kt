/*
 * The title view of a news row; its text is a spanned title (tags, highlights).
 */
package com.dravator.basic.core.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SpannableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
