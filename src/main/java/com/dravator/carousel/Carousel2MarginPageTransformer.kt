/*
 * Page transform of the carousel that puts [space] pixels between neighbouring pages along the
 * pager's axis.
 */
package com.dravator.carousel

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class Carousel2MarginPageTransformer(private val space: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val pager = page.parent?.parent as? ViewPager2 ?: return
        val offset = space * position
        if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = page.translationX + offset
        } else {
            page.translationY = page.translationY + offset
        }
    }
}
