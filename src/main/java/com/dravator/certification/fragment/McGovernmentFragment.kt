/*
 * Government certification page; its picker's custom layout is titled for government certification.
 */
package com.dravator.certification.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dravator.certification.R

class McGovernmentFragment : Fragment() {

    companion object {
        @JvmStatic
        fun setupCustomLayout(v: View) {
            v.findViewById<TextView>(R.id.picker_title)?.setText(R.string.certification_picker_government)
        }
    }
}
