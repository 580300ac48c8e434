/*
 * The "me" page of the BSGC site. Its entries carry the link they open as their tag: a click on an
 * entry (onViewClick) opens it; the head (onOtherViewClick) opens the reader's own page the same way.
 * A tap on one of its other functions (onFunctionItemClick) opens that function's link.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.me.adapter.MeOtherFunctionAdapter

class MeStyleBSGCFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(v: View) {
            ARouterUtils.openUrl(v.context, v.tag as String?)
        }

        @JvmStatic
        fun onOtherViewClick(v: View) {
            ARouterUtils.openUrl(v.context, v.tag as String?)
        }

        @JvmStatic
        fun onFunctionItemClick(adapter: MeOtherFunctionAdapter, recyclerView: RecyclerView, fragment: MeStyleBSGCFragment,
                                position: Int, item: Any?, view: View?) {
            ARouterUtils.openUrl(recyclerView.context, (item as MeItemBean?)?.link)
        }
    }
}
