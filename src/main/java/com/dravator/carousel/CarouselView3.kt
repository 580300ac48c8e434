/*
 * A carousel of pages given as a RecyclerView adapter: a CarouselView4 that fills this view, with
 * looping and auto-play set through methods.
 */
package com.dravator.carousel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class CarouselView3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val carousel = CarouselView4(context)

    init {
        addView(carousel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setInfinite(infinite: Boolean) {
        carousel.infinite = infinite
    }

    fun startAutoPlay() {
        carousel.startAutoPlay()
    }

    fun setPages(adapter: RecyclerView.Adapter<*>) {
        carousel.setAdapter(adapter)
    }
}
