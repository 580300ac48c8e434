/*
 * A news item's detail page; its list rows have dividers between them, none after the last.
 */
package com.dravator.basic.news.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

class NewsDetailActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean =
            position >= (parent.adapter?.itemCount ?: 0) - 1
    }
}
