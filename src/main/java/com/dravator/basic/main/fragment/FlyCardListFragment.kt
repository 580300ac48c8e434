/*
 * The list of fly cards; a card whose comment count changed is drawn again.
 */
package com.dravator.basic.main.fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.dao.model.response.news.NewsItemBean

class FlyCardListFragment : Fragment() {
    val cards = mutableListOf<NewsItemBean>()
    var adapter: RecyclerView.Adapter<*>? = null

    fun onCommentCountChanged(id: String?) {
        val index = cards.indexOfFirst { it.id == id }
        if (index >= 0) adapter?.notifyItemChanged(index)
    }
}
