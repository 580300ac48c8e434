/*
 * Radio programme list page: the clicked programme becomes the selected one and the list redraws.
 */
package com.dravator.basic.rft.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter

class RadioMASFragment : Fragment() {

    companion object {
        /**
         * Position of the selected programme, -1 before any click.
         */
        @JvmStatic
        var selectedPosition = -1

        @JvmStatic
        fun onAdapterItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            selectedPosition = position
            adapter.notifyDataSetChanged()
        }
    }
}
