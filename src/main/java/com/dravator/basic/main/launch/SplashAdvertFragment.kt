/*
 * Splash advert page: the adverts are pages of a pager that moves on by itself.
 */
package com.dravator.basic.main.launch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dravator.basic.main.R

class SplashAdvertFragment : Fragment() {

    lateinit var viewPager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_splash_advert, container, false)
        viewPager = view.findViewById<ViewPager2>(R.id.splash_advert_pager)!!
        return view
    }
}
