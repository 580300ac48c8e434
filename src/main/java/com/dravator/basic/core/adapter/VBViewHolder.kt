/*
 * A row holder that keeps the view binding its row was built from.
 */
package com.dravator.basic.core.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VBViewHolder<VB : ViewBinding>(val vb: VB, root: View) : BaseViewHolder(root)
