/*
 * One short video in fullscreen. Its close button (onPrimaryViewClick) leaves fullscreen; its
 * source (onSecondaryViewClick) opens the media account the video comes from.
 */
package com.dravator.basic.main.shortvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R

class ShortVideoFullscreenFragment : Fragment() {
    /**
     * Read only when the source is tapped, so it may be set after onCreateView.
     */
    var bean: NewsItemBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_short_video_fullscreen, container, false)
        // The !! throws while the view is created if the layout lacks this view or the source view
        // below.
        view.findViewById<View>(R.id.short_video_close)!!.setOnClickListener(ShortVideoFullscreenClickListener(this, 0))
        view.findViewById<View>(R.id.short_video_source)!!.setOnClickListener(ShortVideoFullscreenClickListener(this, 1))
        return view
    }

    companion object {
        @JvmStatic
        fun onPrimaryViewClick(fragment: ShortVideoFullscreenFragment, v: View) {
            // commit() throws if it runs after the host activity has saved its state, unlike the
            // commitAllowingStateLoss of the launch callbacks.
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
        }

        @JvmStatic
        fun onSecondaryViewClick(fragment: ShortVideoFullscreenFragment, v: View) {
            // The context comes from the tapped view, not from the fragment; with no bean, or no
            // subscribeBean, null is handed to openMedia.
            ARouterUtils.openMedia(v.context, fragment.bean?.subscribeBean)
        }
    }
}
