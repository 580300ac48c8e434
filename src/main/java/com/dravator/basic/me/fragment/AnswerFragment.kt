/*
 * The user's answers to questions; the back button of its title bar (onViewClick) closes the page.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment

class AnswerFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(fragment: AnswerFragment, v: View) {
            fragment.requireActivity().finish()
        }
    }
}
