/*
 * The topic strip in the new card style; its items are set by the carousel helpers.
 */
package com.dravator.basic.core.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class TopicNewStyleRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any> = emptyList()

    override fun getItemCount() = items.size
}
