/*
 * The news the user collected; the back button of its title bar (onViewClick) closes the page.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment

class CollectionFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(fragment: CollectionFragment, v: View) {
            fragment.requireActivity().finish()
        }
    }
}
