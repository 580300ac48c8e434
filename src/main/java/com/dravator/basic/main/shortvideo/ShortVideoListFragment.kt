/*
 * The short video list: one video a page, paged vertically. handleIntegralTask keeps the points
 * task offered for the video shown. The list is loaded page by page through pageChangeCallback; the
 * next page is asked for when the reader nears the end. The position state is the page shown and
 * whether its video plays.
 */
package com.dravator.basic.main.shortvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter
import com.dravator.basic.dao.model.response.integral.IntegralTaskData
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R

class ShortVideoListFragment : Fragment() {
    var integralTasks = HashMap<NewsItemBean, IntegralTaskData>()

    @JvmField
    val adapter = ShortVideoFragmentAdapter()

    /** Loads a page of the list and hands it to setData. */
    @JvmField
    var pageChangeCallback: PageChangeCallback? = null
    var viewPager: ViewPager2? = null
    var currentPosition = -1
    var isPlaying = false
    var page = 1
    private var loading = false

    interface PageChangeCallback {
        fun onLoadPage(fragment: ShortVideoListFragment, page: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_short_video_list, container, false)
        viewPager = view.findViewById<ViewPager2>(R.id.short_video_pager)!!.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = this@ShortVideoListFragment.adapter
            registerOnPageChangeCallback(ShortVideoOnPageChangeListener(this@ShortVideoListFragment))
        }
        view.post(ShortVideoListRefreshTask(this, 0))
        return view
    }

    override fun onPause() {
        super.onPause()
        view?.post(ShortVideoListPositionTask(this, currentPosition, false, 1))
    }

    override fun onResume() {
        super.onResume()
        view?.post(ShortVideoListPositionTask(this, currentPosition, true, 1))
    }

    fun onPreNextPager() {
        if (loading) return
        loading = true
        pageChangeCallback?.onLoadPage(this, page + 1)
    }

    /** Page [page] arrived: the first replaces the list and plays its first video, the others are added. */
    fun setData(list: List<NewsItemBean>, page: Int) {
        loading = false
        this.page = page
        if (page == 1) {
            adapter.setList(list)
            view?.post(ShortVideoListPositionTask(this, 0, true, 2))
        } else {
            adapter.addData(list)
        }
    }

    class ShortVideoOnPageChangeListener(@JvmField val fragment: ShortVideoListFragment) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            fragment.viewPager?.post(ShortVideoPageChangeTask(position, 0, this))
            fragment.viewPager?.post(ShortVideoPageChangeTask(position, 1, fragment))
        }
    }

    companion object {
        /** The back button of the list's title bar closes the page. */
        @JvmStatic
        fun onViewClick(fragment: ShortVideoListFragment, v: View) {
            fragment.requireActivity().finish()
        }

        @JvmStatic
        fun handleIntegralTask(fragment: ShortVideoListFragment, newsBean: NewsItemBean, response: IntegralTaskData): Any? {
            fragment.integralTasks[newsBean] = response
            return Unit
        }

        @JvmStatic
        fun applyPositionState(fragment: ShortVideoListFragment, position: Int, playing: Boolean) {
            fragment.currentPosition = position
            fragment.isPlaying = playing
        }

        /** The video at [position] started or stopped; only the one shown changes the state. */
        @JvmStatic
        fun updatePositionState(fragment: ShortVideoListFragment, position: Int, playing: Boolean) {
            if (position == fragment.currentPosition) fragment.isPlaying = playing
        }

        @JvmStatic
        fun refreshPositionState(fragment: ShortVideoListFragment, position: Int, playing: Boolean) {
            applyPositionState(fragment, position, playing)
            fragment.viewPager?.setCurrentItem(position, false)
        }

        @JvmStatic
        fun runPendingRefresh(fragment: ShortVideoListFragment) {
            fragment.loading = true
            fragment.pageChangeCallback?.onLoadPage(fragment, 1)
        }

        @JvmStatic
        fun runPendingLoad(fragment: ShortVideoListFragment) {
            fragment.onPreNextPager()
        }

        /** The page at [position] is now shown: its video plays. */
        @JvmStatic
        fun handlePositionTask(fragment: ShortVideoListFragment, position: Int) {
            applyPositionState(fragment, position, true)
        }

        /** The points countdown of [current] ended: the list moves on to the next video. */
        @JvmStatic
        fun playNextAutomatic(fragment: ShortVideoListFragment, current: NewsItemBean) {
            val next = fragment.adapter.data.indexOf(current) + 1
            if (next in 1 until fragment.adapter.data.size) fragment.viewPager?.currentItem = next
        }
    }
}
