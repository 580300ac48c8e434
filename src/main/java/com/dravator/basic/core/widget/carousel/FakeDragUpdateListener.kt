/*
 * Frame listener of the carousel's scroll animator: each frame fake-drags the pager by the change
 * of the animated offset since the last frame, so a growing offset moves the pager forward.
 */
package com.dravator.basic.core.widget.carousel

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class FakeDragUpdateListener(
    private val viewPager: ViewPager2,
    private val lastValue: Ref.IntRef
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // ViewPager2 moves back on a positive drag, so the step is negated to move forward.
        if (viewPager.isFakeDragging) viewPager.fakeDragBy(-(value - lastValue.element).toFloat())
        lastValue.element = value
    }
}
