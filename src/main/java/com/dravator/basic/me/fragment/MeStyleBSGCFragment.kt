/*
 * The "me" page of the BSGC site. Its entries carry the link they open as their tag: a click on an
 * entry (onViewClick) opens it; the head (onOtherViewClick) opens the reader's own page the same way.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.dravator.basic.core.utils.ARouterUtils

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
    }
}
