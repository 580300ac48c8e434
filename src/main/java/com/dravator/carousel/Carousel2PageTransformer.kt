/*
 * Page transform of the carousel: pages away from the centre shrink toward [scale] and fade toward
 * [alpha], one page off giving the full effect. Pages shrink toward the centre along [orientation].
 */
package com.dravator.carousel

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

class Carousel2PageTransformer(
    private val scale: Float,
    private val alpha: Float,
    var orientation: Int
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = position.absoluteValue.coerceAtMost(1f)
        val pageScale = 1f - (1f - scale) * offset
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.pivotX = if (position < 0) page.width.toFloat() else 0f
            page.pivotY = page.height * 0.5f
        } else {
            page.pivotX = page.width * 0.5f
            page.pivotY = if (position < 0) page.height.toFloat() else 0f
        }
        page.scaleX = pageScale
        page.scaleY = pageScale
        page.alpha = 1f - (1f - alpha) * offset
    }
}
