/*
 * The recommended-media strip of the news list: its items are NewsItemBeans, and a tap on an item
 * is reported to onItemChildClickListener, as a follow when it lands on the FollowButton.
 */
package com.dravator.basic.core.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean

abstract class NewsRecommendRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any> = emptyList()

    var onItemChildClickListener: OnItemChildClickListener? = null

    override fun getItemCount() = items.size

    interface OnItemChildClickListener {
        fun onFollowClick(subscribeBean: SubscribeBean?, followButton: FollowButton)

        fun onContentClick(context: Context, subscribeBean: SubscribeBean?)
    }
}
