/*
 * Loads the app's images into ImageViews through Glide.
 */
package com.dravator.basic.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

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

    /**
     * Shows [url] in [imageView] with corners rounded by [ratio] of the image's shorter side, and
     * [placeholder] while it loads or when it fails. [centerCrop] crops the image to the view first.
     */
    @JvmStatic
    fun loadRoundedImage(
        context: Context, imageView: ImageView, ratio: Float, url: String?,
        @DrawableRes placeholder: Int, centerCrop: Boolean
    ) {
        val request = Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
        if (centerCrop) {
            request.transform(CenterCrop(), RatioCorners(ratio)).into(imageView)
        } else {
            request.transform(RatioCorners(ratio)).into(imageView)
        }
    }

    private class RatioCorners(private val ratio: Float) : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val radius = (ratio * minOf(toTransform.width, toTransform.height)).toInt()
            return TransformationUtils.roundedCorners(pool, toTransform, maxOf(radius, 1))
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("RatioCorners$ratio".toByteArray())
        }

        override fun equals(other: Any?) = other is RatioCorners && other.ratio == ratio

        override fun hashCode() = ratio.hashCode()
    }
}
