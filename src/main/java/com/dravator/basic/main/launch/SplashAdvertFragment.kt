/*
 * Splash advert page: the adverts are pages of a pager that moves on by itself when the skip
 * view's countdown ends; after the last one the advert listener finishes the splash.
 */
package com.dravator.basic.main.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dravator.basic.dao.model.response.main.SplashADBean
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.SplashSkipTextView

class SplashAdvertFragment : Fragment() {

    lateinit var viewPager: ViewPager2
    lateinit var tvSkip: SplashSkipTextView
    var advertListener: AdvertListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_splash_advert, container, false)
        viewPager = view.findViewById<ViewPager2>(R.id.splash_advert_pager)!!
        tvSkip = view.findViewById<SplashSkipTextView>(R.id.splash_advert_skip)!!
        return view
    }

    interface AdvertListener {
        fun finish()
    }

    companion object {
        /** A video advert stays for its video's length; one without a length for [default] ms. */
        @JvmStatic
        fun getVideoHoldTime(bean: SplashADBean, default: Long): Long =
            if (bean.videoDuration > 0) bean.videoDuration * 1000L else default

        /**
         * How long an advert stays: 2000 ms by default; type 2 adverts take their time from
         * getVideoHoldTime, given that default; other adverts with holdTime 3 get 3000 ms.
         */
        @JvmStatic
        fun getHoldTime(bean: SplashADBean): Long =
            if (bean.type == 2) getVideoHoldTime(bean, 2000)
            else if (bean.holdTime > 0) 1000L * bean.holdTime else 2000
    }
}
