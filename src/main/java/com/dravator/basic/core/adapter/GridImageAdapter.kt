/*
 * The picture grid of a post being written: its add button asks listener for more pictures.
 */
package com.dravator.basic.core.adapter

class GridImageAdapter(@JvmField val listener: OnAddPicClickListener) {
    fun interface OnAddPicClickListener {
        fun onClick()
    }
}
