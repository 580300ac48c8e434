/*
 * The lives page: it lists the live channels that hold lives.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment
import com.dravator.basic.dao.model.response.LiveChannelListBean

class LiveNewFragment : Fragment() {
    companion object {
        @JvmStatic
        fun filterChannel(channel: LiveChannelListBean): Boolean = !channel.localLiveNewBeans.isNullOrEmpty()
    }
}
