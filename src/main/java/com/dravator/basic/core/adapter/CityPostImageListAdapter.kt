/*
 * Shows the images of a city post as a list. Each PostFileBean's getPath_s image is loaded into
 * the cityImage view with a rounded-corner ratio of 0.08 and vc_default_image_1_1 as the default
 * image. The given list is copied with toMutableList, so the adapter does not share the caller's
 * list.
 */
package com.dravator.basic.core.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.utils.ImageLoaderUtils
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.city.PostFileBean

class CityPostImageListAdapter(fileList: List<PostFileBean>) :
    BaseQuickAdapter<PostFileBean, BaseViewHolder>(R.layout.news_item_city_post_image_list, fileList.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: PostFileBean) {
        ImageLoaderUtils.loadRoundedImage(context, helper.getView<ImageView>(R.id.cityImage), 0.08f, item.getPath_s(), R.drawable.vc_default_image_1_1, true)

    }
}
