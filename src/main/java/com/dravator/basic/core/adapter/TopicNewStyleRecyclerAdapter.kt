/*
 * The topic strip in the new card style; its items are set by the carousel helpers.
 */
package com.dravator.basic.core.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class TopicNewStyleRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any> = emptyList()

    override fun getItemCount() = items.size

    /**
     * Told when the root view of an item is tapped.
     */
    interface OnItemRootViewClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }
}
