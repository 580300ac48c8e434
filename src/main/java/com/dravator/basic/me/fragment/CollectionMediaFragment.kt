/*
 * The media accounts the user collected; the back button of its title bar (onViewClick) closes the page.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment

class CollectionMediaFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(fragment: CollectionMediaFragment, v: View) {
            fragment.requireActivity().finish()
        }
    }
}
