/*
 * A radio/TV programme page; showEpg scrolls its guide to the entry shown and keeps it.
 */
package com.dravator.basic.rft.fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.dao.model.response.rtf.EPGBean

class RtfAYWFragment : Fragment() {
    var shownEpg: EPGBean? = null

    companion object {
        @JvmStatic
        fun showEpg(fragment: RtfAYWFragment, list: RecyclerView, position: Int, epg: EPGBean) {
            list.scrollToPosition(position)
            fragment.shownEpg = epg
        }
    }
}
