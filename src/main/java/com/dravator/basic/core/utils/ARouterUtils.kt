/*
 * The app's page navigation.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.basic.dao.model.response.news.PopDataBean

object ARouterUtils {
    /**
     * Opens the page an advert links to; an advert without a link opens nothing.
     */
    @JvmStatic
    fun navigate(context: Context, bean: PopDataBean) {
        val link = bean.linkUrl
        if (link.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens a channel's link; a channel without a link opens nothing. */
    @JvmStatic
    fun openChannel(context: Context, bean: ChannelBean) = startChannelUrl(context, bean.linkUrl)

    @JvmStatic
    fun startChannel(context: Context, bean: ChannelBean) = openChannel(context, bean)

    @JvmStatic
    fun startChannelUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The app's own pages are news:// links. */
    @JvmStatic
    fun startChannelByCode(context: Context, code: String?) = startChannelUrl(context, "news://channel/$code")

    @JvmStatic
    fun startPhotoCarouselCard(context: Context, bean: PhotoCarouselCardBean) =
        if (bean.resourceType == 4) startChannelUrl(context, bean.channelUrl) else startChannelByCode(context, bean.channelCode)

    @JvmStatic
    fun startTabPage(context: Context, page: Int, tab: Int) = startChannelUrl(context, "news://tab/$page/$tab")

    @JvmStatic
    fun startNewsDetail(context: Context, item: NewsItemBean, from: String?) =
        startChannelUrl(context, "news://detail/${item.id}")

    @JvmStatic
    fun startNewsWithChannel(view: View?, context: Context, item: NewsItemBean, from: String?, channelId: String?, channelName: String?) =
        startChannelUrl(context, Uri.parse("news://detail/${item.id}").buildUpon()
            .appendQueryParameter("channelId", channelId).appendQueryParameter("channelName", channelName).toString())
}
