/*
 * The pages of the carousel float: one advert image a page; a tap on a page goes to
 * onItemClickListener with its advert.
 */
package com.dravator.basic.core.widget.floatadvert

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.common.utils.ImageLoaderUtils
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.news.PopDataBean

/**
 * Pages are bound straight from the shared data list by position, so a change to that list shows
 * only after the adapter is notified; every page uses the one layoutId, as there is a single view
 * type.
 */
class FloatCarouselAdapter(
    private val context: Context,
    val data: MutableList<PopDataBean>,
    @LayoutRes private val layoutId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((PopDataBean) -> Unit)? = null

    /**
     * The holder caches no child views, so each bind looks up the image view again by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        // When the layout has no view with id iv_float, the image load is skipped and the page is
        // left without an image.
        holder.itemView.findViewById<ImageView>(R.id.iv_float)?.let {
            ImageLoaderUtils.display(
                1, context, it, bean.floatUrl, 3f, null, 0,
                com.dravator.basic.common.R.drawable.vc_default_image_1_1, null
            )
        }
        // The listener is set again on each bind so that a recycled page reports its current
        // advert; onItemClickListener is read at click time, so setting it after binding still
        // takes effect.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(bean) }
    }

    override fun getItemCount() = data.size
}
