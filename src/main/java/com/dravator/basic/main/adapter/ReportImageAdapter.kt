/*
 * The picture grid of a report: its add button asks listener for more pictures.
 */
package com.dravator.basic.main.adapter

class ReportImageAdapter(@JvmField val listener: OnAddPicClickListener) {
    fun interface OnAddPicClickListener {
        fun onClick()
    }
}
