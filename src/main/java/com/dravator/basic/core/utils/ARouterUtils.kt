/*
 * The app's page navigation.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dravator.basic.dao.model.response.ChannelBean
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
    fun openChannel(context: Context, bean: ChannelBean) {
        val link = bean.linkUrl
        if (link.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
