/*
 * Loads the app's images into ImageViews through Glide.
 */
package com.dravator.basic.common.utils

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageLoaderUtils {
    /**
     * Shows [url] in [imageView] with corners rounded by [radiusDp] dp, and [placeholder] while it
     * loads or when it fails. [type], [options], [flags] and [listener] are taken as the callers
     * pass them and change nothing here.
     */
    @JvmStatic
    fun display(
        type: Int, context: Context, imageView: ImageView, url: String?, radiusDp: Float,
        options: Any?, flags: Int, @DrawableRes placeholder: Int, listener: Any?
    ) {
        var request = Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
        if (radiusDp > 0) request = request.transform(RoundedCorners(SizeUtils.dp2px(radiusDp)))
        request.into(imageView)
    }
}
