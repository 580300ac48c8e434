/*
 * The newspaper page of the XA site: a carousel of the last issues; the issue tapped becomes the
 * one the page shows.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment
import com.dravator.basic.dao.model.response.paper.LastPeriodBean
import com.dravator.carousel.CarouselView3

class XANewsPaperFragment : Fragment() {
    var currentPeriod: LastPeriodBean? = null
    var currentPosition = 0

    companion object {
        @JvmStatic
        fun setData(carousel: CarouselView3, fragment: XANewsPaperFragment, period: LastPeriodBean, position: Int) {
            fragment.currentPeriod = period
            fragment.currentPosition = position
        }
    }
}
