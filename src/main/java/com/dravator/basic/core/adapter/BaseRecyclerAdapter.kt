/*
 * Base of the app's list adapters: holds the items and reports item clicks to its listener.
 */
package com.dravator.basic.core.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open var items: List<T> = emptyList()

    var onItemClickListener: OnItemClickListener? = null

    fun getItem(position: Int): T = items[position]

    override fun getItemCount() = items.size

    /**
     * Told of a click on the item at a position, with the item and the clicked view.
     */
    interface OnItemClickListener {
        fun itemClick(position: Int, item: Any?, view: View?)
    }
}
