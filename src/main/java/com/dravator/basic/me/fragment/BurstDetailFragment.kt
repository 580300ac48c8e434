/*
 * One news tip the user sent; the back button of its title bar (onViewClick) closes the page.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment

class BurstDetailFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(fragment: BurstDetailFragment, v: View) {
            fragment.requireActivity().finish()
        }
    }
}
