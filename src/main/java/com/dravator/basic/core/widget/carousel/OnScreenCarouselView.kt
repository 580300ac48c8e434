/*
 * A carousel of photo cards shown in a news list row.
 */
package com.dravator.basic.core.widget.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class OnScreenCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
