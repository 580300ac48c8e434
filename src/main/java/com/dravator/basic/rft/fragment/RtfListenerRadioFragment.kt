/*
 * The radio page for listeners. Its header entries carry the link they open as their tag; a click (onViewClick) opens it.
 */
package com.dravator.basic.rft.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.dravator.basic.core.utils.ARouterUtils

class RtfListenerRadioFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(v: View) {
            ARouterUtils.openUrl(v.context, v.tag as String?)
        }
    }
}
