/*
 * The app's page navigation.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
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

    /**
     * Opens the detail page of a content of the given type, at position in its list, with its title.
     */
    @JvmStatic
    fun startContentDetail(context: Context, contentId: String?, contentType: Int, position: Int, title: String?) {
        ARouter.getInstance().build("/news/contentDetail")
            .withString("contentId", contentId)
            .withInt("contentType", contentType)
            .withInt("position", position)
            .withString("title", title)
            .navigation(context)
    }
}
