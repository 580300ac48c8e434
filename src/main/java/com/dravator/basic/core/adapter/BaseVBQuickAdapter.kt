/*
 * Lets list adapters build item views from a view binding instead of a layout id. The base adapter
 * is given layout id 0, and the final onCreateDefViewHolder calls createBinding with the parent's
 * inflater, then wraps the binding and its root view in a VBViewHolder for each new row.
 */
package com.dravator.basic.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 直接返回ViewBinding实现方式
 * 省去Layout的id值(R.layout.news_layout)
 */
abstract class BaseVBQuickAdapter<T, VB : ViewBinding>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId = 0, data) {

    final override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val vb = createBinding(LayoutInflater.from(parent.context), parent)
        return VBViewHolder(vb = vb, root = vb.root)
    }

    /**
     * 创建ItemView Binding
     */
    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB
}
