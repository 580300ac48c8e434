/*
 * The app's page navigation. Pages are opened by their ARouter routes; a route opened without a
 * context starts its page from the application.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.http.dac.GsonUtils
import com.dravator.basic.common.service.XuanChengService
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.model.response.live.LiveReportBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.taobao.weex.utils.ARouterHelper
import com.dravator.uni.UniCallbackWrapper
import com.dravator.uni.UniManager

object ARouterUtils {
    const val PATH_NEWS_DETAIL = "/news/detail"
    const val PATH_PHOTO_DETAIL = "/news/photoDetail"
    const val PATH_MEDIA_HOME = "/news/mediaHome"
    const val PATH_COMMENT_DETAIL = "/news/commentDetail"
    const val PATH_LOGIN = "/me/login"

    /**
     * The route of [path] as its group's table names it (the page class in destination); a null
     * [group] is the path's first segment.
     */
    @JvmStatic
    fun getRouteMeta(group: String?, path: String): RouteMeta {
        val postcard = if (group == null) ARouterHelper.build(path) else ARouter.getInstance().build(path, group)
        LogisticsCenter.completion(postcard)
        return postcard
    }

    /**
     * Opens the page an advert links to; an advert without a link opens nothing.
     */
    @JvmStatic
    fun navigate(context: Context, bean: PopDataBean) = openUrl(context, bean.linkUrl)

    /**
     * The picture list as the photo page reads it: a JSON array.
     */
    @JvmStatic
    fun getPicString(picList: List<*>?): String = GsonUtils.gson.toJson(picList ?: emptyList<Any>())

    /**
     * Opens the photo page on every picture of [picList], showing the one at [index] first.
     */
    @JvmStatic
    fun openPhotos(picList: List<*>?, index: Int) {
        ARouterHelper.build(PATH_PHOTO_DETAIL).withString("picString", getPicString(picList))
            .withInt("photo_index", index).navigation()
    }

    /**
     * Opens a news item by what it is: a photo set on the photo page, anything else (article,
     * live, video, topic) on the detail page of its content type.
     */
    @JvmStatic
    fun openNewsDetail(context: Context?, bean: NewsItemBean?) {
        if (bean == null) return
        if (bean.contentType == NewsItemBean.TYPE_PHOTO) {
            openPhotos(bean.picList, 0)
        } else {
            openContent(context, bean.id, bean.contentType, bean.title)
        }
    }

    @JvmStatic
    fun openContent(context: Context?, contentId: String?, contentType: Int, title: String?) {
        ARouterHelper.build(PATH_NEWS_DETAIL).withString("contentId", contentId).withInt("contentType", contentType)
            .withString("title", title).navigation(context)
    }

    /**
     * Opens the live a report belongs to.
     */
    @JvmStatic
    fun openLiveReport(report: LiveReportBean) {
        openContent(null, report.liveId, NewsItemBean.TYPE_LIVE, report.title)
    }

    /**
     * Opens a media account's home page; an item without an account opens nothing.
     */
    @JvmStatic
    fun openMedia(context: Context?, mediaId: String?, name: String?) {
        if (mediaId == null) return
        ARouterHelper.build(PATH_MEDIA_HOME).withString("mediaId", mediaId).withString("name", name).navigation(context)
    }

    @JvmStatic
    fun openMedia(context: Context?, bean: SubscribeBean?) {
        openMedia(context, bean?.mediaId, bean?.name)
    }

    /**
     * Opens a comment with its replies; with [reply] the page opens ready to answer it.
     */
    @JvmStatic
    fun openCommentDetail(context: Context?, comment: CommentBean?, reply: Boolean) {
        if (comment == null) return
        ARouterHelper.build(PATH_COMMENT_DETAIL).withSerializable("comment", comment).withBoolean("reply", reply)
            .navigation(context)
    }

    /**
     * Opens the detail page of a content of the given type, at position in its list, with its title.
     */
    @JvmStatic
    fun startContentDetail(context: Context, contentId: String?, contentType: Int, position: Int, title: String?) {
        ARouter.getInstance().build(PATH_NEWS_DETAIL)
            .withString("contentId", contentId)
            .withInt("contentType", contentType)
            .withInt("position", position)
            .withString("title", title)
            .navigation(context)
    }

    /** Opens a channel's link; a channel without a link opens nothing. */
    @JvmStatic
    fun openChannel(context: Context, bean: ChannelBean) = openUrl(context, bean.linkUrl)

    /** Opens the login page; [from] names the page that asked, [callback] is told how the navigation went. */
    @JvmStatic
    fun toLogin(context: Context?, from: String?, callback: NavigationCallback?) {
        ARouterHelper.build(PATH_LOGIN).withString("from", from).navigation(context, callback)
    }

    /** Opens a service's page; no service opens nothing. */
    @JvmStatic
    fun openService(context: Context, bean: ServiceBean?) {
        if (bean != null) openUrl(context, "news://service/${bean.id}")
    }

    /** The app's own pages are news:// links. */
    @JvmStatic
    fun startChannelByCode(context: Context, code: String?) = openUrl(context, "news://channel/$code")

    @JvmStatic
    fun startPhotoCarouselCard(context: Context, bean: PhotoCarouselCardBean) =
        if (bean.resourceType == 4) openUrl(context, bean.channelUrl) else startChannelByCode(context, bean.channelCode)

    @JvmStatic
    fun startTabPage(context: Context, page: Int, tab: Int) = openUrl(context, "news://tab/$page/$tab")

    @JvmStatic
    fun startNewsWithChannel(view: View?, context: Context, item: NewsItemBean, from: String?, channelId: String?, channelName: String?) =
        ARouterHelper.build(PATH_NEWS_DETAIL).withString("contentId", item.id).withInt("contentType", item.contentType)
            .withString("title", item.title).withString("channelId", channelId).withString("channelName", channelName)
            .navigation(context)

    /** Opens a link in the page that shows it; an empty link opens nothing. */
    @JvmStatic
    fun openUrl(context: Context, link: String?) {
        if (link.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens a mini-program page named "<app id>#<path>" (the app id alone opens its start page).
     */
    @JvmStatic
    fun openPage(context: Context, page: String) {
        val path = page.substringAfter('#', "")
        UniManager.getInstance().openMiniProgram(context, page.substringBefore('#'), path.ifEmpty { null }, null)
    }

    /**
     * Starts the real-name verification, then tells [callback] whether the user is verified.
     */
    @JvmStatic
    fun startVerify(context: Context, callback: UniCallbackWrapper) {
        (ARouterHelper.findService(XuanChengService::class.java) as XuanChengService).goRealName()
        UserCache.getInstance().checkVerify(callback)
    }

    /**
     * Opens the item at [position] of a channel's list on the detail page, with the channel it
     * belongs to.
     */
    @JvmStatic
    fun toNewsDetailList(list: ArrayList<NewsItemBean>, position: Int, channelId: String?, channelName: String?,
                         canLoadMore: Boolean, pageSize: Int, pageNo: Int, source: Int, extra1: Any?, extra2: Any?, extra3: Any?) {
        val bean = list[position]
        ARouterHelper.build(PATH_NEWS_DETAIL).withString("contentId", bean.id).withInt("contentType", bean.contentType)
            .withInt("position", position).withString("title", bean.title)
            .withString("channelId", channelId).withString("channelName", channelName).navigation()
    }
}
