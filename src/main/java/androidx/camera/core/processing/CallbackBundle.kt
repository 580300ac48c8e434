/*
 * Bundles many unrelated callback implementations into one object: each instance stores a
 * receiver, an argument, an extra value and a dispatchId, and every interface method casts those
 * stored values to whatever types its selected branch needs. Control arrives from the framework
 * that invokes the callback, passes through a `when` on dispatchId, and either runs the logic
 * inline or forwards it to a static handler on the receiver's class. The work covers saving
 * downloaded images, submitting comments, routing list and carousel clicks, starting GL renderer
 * setup, downloading micro apps, reporting permission results and cancelling transitions. Nothing
 * is shared between instances, and the fields never change after construction. The creator must
 * supply values of the exact types that the chosen id's branch expects, or the casts throw
 * ClassCastException when the callback fires.
 */
package androidx.camera.core.processing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.camera.camera2.impl.LibraryMembers
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.fragment.app.Fragment
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.core.OnPermissionFragmentCallback
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.tools.PermissionUtils
import com.dravator.basic.common.download.DownloadHelper
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.Logger
import com.dravator.basic.common.utils.MD5Utils
import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.holder.LeaderStyleCardHolder
import com.dravator.basic.core.holder.NewsBankWealthHolder
import com.dravator.basic.core.holder.NewsCarouselPhotoHorizontalHolder
import com.dravator.basic.core.holder.NewsCarouselPhotoStandardHolder
import com.dravator.basic.core.holder.NewsTwoVerticalPhotoHolder
import com.dravator.basic.core.holder.TopNewsStyle14Holder
import com.dravator.basic.core.holder.TopNewsStyle5Holder
import com.dravator.basic.core.holder.TopNewsStyle8Holder
import com.dravator.basic.core.holder.TopNewsStyle9Holder
import com.dravator.basic.core.holder.TopicWithPicRootHolder
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.core.utils.UarStatisticsUtils
import com.dravator.basic.core.widget.CommentView
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment
import com.dravator.basic.core.widget.comment.NewsCommentFragment
import com.dravator.basic.core.widget.web.microapp.MicroAppUtil
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.logic.subscribe.MAddChildCommentLogic
import com.dravator.basic.dao.logic.subscribe.MAddFirstCommentLogic
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams
import com.dravator.basic.dao.model.response.main.AppMicroData
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.utils.DataConversionUtil
import com.dravator.basic.main.fragment.FlyCardListFragment
import com.dravator.basic.me.adapter.MeOtherFunctionAdapter
import com.dravator.basic.me.fragment.MeStyleBSGCFragment
import com.dravator.basic.news.detail.NewsCommentsActivity
import com.dravator.basic.news.detail.VideoDetailActivity
import com.dravator.basic.subscribe.activity.MCommentsActivity
import com.dravator.basic.subscribe.activity.MCommentsDetailActivity
import com.dravator.basic.subscribe.activity.MediaVideoDetailActivity
import com.dravator.module_uar.bean.param.NewsStatisticParam
import com.dravator.sdk.statistics.StatisticsSdk
import com.dravator.xinhuasdk.base.fragment.HBaseWebViewFragment
import com.dravator.xinhuasdk.base.fragment.HBaseX5WebViewFragment
import com.dravator.xinhuasdk.base.fragment.VBaseWebViewFragment
import com.dravator.xinhuasdk.base.fragment.VBaseX5WebViewFragment
import com.dravator.xinhuasdk.utils.FileUtils
import com.dravator.xinhuasdk.utils.HToast
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import microapp.MicroAppDownloadCallback
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * 合并的回调实现，dispatchId 决定各回调方法执行哪个分支
 */
class CallbackBundle(receiver: Any?, argument: Any?, dispatchId: Int, extra: Any?) :
    CallbackToFutureAdapter.Resolver<Any>, Consumer<Any>, CancellationSignal.OnCancelListener,
    OnPermissionFragmentCallback, OnItemClickListener,
    com.dravator.carousel.OnItemClickListener, BaseRecyclerAdapter.OnItemClickListener,
    CommentView.IClickListener, ObservableOnSubscribe<Any>, NewsCommentFragment.ShowCommentViewListener,
    io.reactivex.functions.Consumer<Any> {

    /**
     * Selects the branch inside methods that contain a `when`. Their `else` arms take every id not
     * listed explicitly, so an id meant for one method still runs the fallback branch of another
     * if that method is invoked. updateCommentCount, subscribe, onRequestPermissionFinish and
     * onCancel never read this field.
     */
    val dispatchId: Int
    /**
     * The main object the callback acts on; its expected type depends entirely on dispatchId and
     * on which interface method is called. Only onCancel and updateCommentCount accept a null or
     * differently typed value without throwing.
     */
    val receiver: Any?
    val argument: Any?
    val extra: Any?

    constructor(processor: DefaultSurfaceProcessor, dynamicRange: DynamicRange) :
        this(processor, dynamicRange, 0, Collections.emptyMap<Any, Any>())

    /**
     * Each processor constructor fixes the id for attachCompleter: the DefaultSurfaceProcessor
     * constructor uses 0 and this one uses 1, which lands in that method's else branch. The empty
     * map passed as extra is never read on that path.
     */
    constructor(processor: DualSurfaceProcessor, dynamicRange: DynamicRange) :
        this(processor, dynamicRange, 1, Collections.emptyMap<Any, Any>())

    /**
     * The values are copied once into read-only properties, so one instance serves a single fixed
     * branch for its whole life.
     */
    init {
        this.receiver = receiver
        this.argument = argument
        this.dispatchId = dispatchId
        this.extra = extra
    }

    /**
     * Adjusts the stored count on the receiver only when it is an ArticleDetailResult or a
     * MediaBean. For example, commentCount 10 with count 3 and increase false becomes 7, and
     * increase true gives 13. Any other receiver type is left untouched.
     */
    override fun updateCommentCount(count: Int, increase: Boolean) {
        if (receiver is ArticleDetailResult) {
            val rlt = receiver
            rlt.commentCount = if (increase) rlt.commentCount + count else rlt.commentCount - count
        } else if (receiver is MediaBean) {
            val mediaBean = receiver
            mediaBean.commentCount = if (increase) mediaBean.commentCount + count else mediaBean.commentCount - count
        }
        // This notification runs whatever the receiver type was, so extra must always be a
        // NewsItemBean and argument a FlyCardListFragment.
        val id = (extra as NewsItemBean).id
        (argument as FlyCardListFragment).onCommentCountChanged(id)
    }

    /**
     * Id 2 forwards a media load event to one listener. Ids 25, 26 and 27, plus every other id,
     * save a downloaded image, and these four branches differ only in the web view fragment type
     * that receiver is cast to.
     */
    override fun accept(a: Any?) {
        when (dispatchId) {
            2 -> {
                // Here `a` is the listener currently being visited, receiver supplies the window
                // index, argument is the media period id and extra is the load data. All four
                // values are passed unchanged to listener.onUpstreamDiscarded.
                val listener: MediaSourceEventListener = a as MediaSourceEventListener
                val windowIndex = (receiver as MediaSourceEventListener.EventDispatcher).windowIndex
                val mediaLoadData: MediaLoadData = extra as MediaLoadData
                listener.onUpstreamDiscarded(
                    windowIndex, argument as MediaSource.MediaPeriodId,
                    mediaLoadData
                )
            }
            25 -> {
                // `a` is the downloaded file, or null when the download produced nothing. argument
                // is the destination directory and extra is the original image URL.
                val file: File? = a as File?
                val fragment: Fragment = receiver as HBaseWebViewFragment
                // On a null file only a toast is shown; nothing is written and no broadcast is
                // sent.
                if (file == null) {
                    HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                } else {
                    val path = file.path
                    val imageUrl = extra as String?
                    // 根据图片实际格式决定扩展名
                    val fileName: String = if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(path)) {
                        val options = BitmapFactory.Options()
                        // With inJustDecodeBounds set, decodeFile reads only the header and fills
                        // outMimeType without allocating pixel memory. The returned bitmap is
                        // therefore ignored.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path, options)
                        val outMimeType = options.outMimeType
                        // Example: "image/GIF" lowercases to "image/gif", which contains "gif", so
                        // ".gif" is used. "image/png", or a file the decoder cannot read
                        // (outMimeType left null), gets ".jpg".
                        if (outMimeType != null && outMimeType.lowercase(Locale.getDefault()).contains("gif")) {
                            MD5Utils.md5(imageUrl) + ".gif"
                        } else {
                            MD5Utils.md5(imageUrl) + ".jpg"
                        }
                    } else {
                        // Taken when the URL or the cached file path is null or empty: no name can
                        // be derived, so the save is refused with the failure toast.
                        HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                        return
                    }
                    val dirPath = argument as String?
                    val target = File(dirPath, fileName)
                    // An already existing target is neither copied again nor rescanned. The toast
                    // text matches the one after a fresh copy, so repeated saves look the same to
                    // the user.
                    if (target.exists()) {
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    } else {
                        // The copy must finish before the broadcast, so the scanner finds the file
                        // at the target path.
                        FileUtils.copyFile(file, target)
                        // `!!` throws if the fragment is no longer attached to an activity when
                        // the download completes.
                        val context: Context = fragment.activity!!
                        val targetPath = target.path
                        val uri = Uri.fromFile(File(targetPath))
                        // MEDIA_SCANNER_SCAN_FILE with a file URI asks the system media scanner to
                        // index the new image so that gallery apps can list it.
                        context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    }
                }
            }
            // Same save flow as id 25, with receiver cast to HBaseX5WebViewFragment; its activity
            // supplies the broadcast context.
            26 -> {
                val file: File? = a as File?
                val fragment: Fragment = receiver as HBaseX5WebViewFragment
                if (file == null) {
                    HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                } else {
                    val path = file.path
                    val imageUrl = extra as String?
                    // 根据图片实际格式决定扩展名
                    val fileName: String = if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(path)) {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path, options)
                        val outMimeType = options.outMimeType
                        if (outMimeType != null && outMimeType.lowercase(Locale.getDefault()).contains("gif")) {
                            MD5Utils.md5(imageUrl) + ".gif"
                        } else {
                            MD5Utils.md5(imageUrl) + ".jpg"
                        }
                    } else {
                        HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                        return
                    }
                    val dirPath = argument as String?
                    val target = File(dirPath, fileName)
                    if (target.exists()) {
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    } else {
                        FileUtils.copyFile(file, target)
                        val context: Context = fragment.activity!!
                        val targetPath = target.path
                        val uri = Uri.fromFile(File(targetPath))
                        context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    }
                }
            }
            // Same save flow, with receiver cast to VBaseWebViewFragment.
            27 -> {
                val file: File? = a as File?
                val fragment: Fragment = receiver as VBaseWebViewFragment
                if (file == null) {
                    HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                } else {
                    val path = file.path
                    val imageUrl = extra as String?
                    // 根据图片实际格式决定扩展名
                    val fileName: String = if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(path)) {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path, options)
                        val outMimeType = options.outMimeType
                        if (outMimeType != null && outMimeType.lowercase(Locale.getDefault()).contains("gif")) {
                            MD5Utils.md5(imageUrl) + ".gif"
                        } else {
                            MD5Utils.md5(imageUrl) + ".jpg"
                        }
                    } else {
                        HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                        return
                    }
                    val dirPath = argument as String?
                    val target = File(dirPath, fileName)
                    // An existing file is reported the same way as a successful copy.
                    if (target.exists()) {
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    } else {
                        FileUtils.copyFile(file, target)
                        val context: Context = fragment.activity!!
                        val targetPath = target.path
                        val uri = Uri.fromFile(File(targetPath))
                        context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    }
                }
            }
            else -> {
                // Any id other than 2, 25, 26 and 27 reaches this save flow, which casts receiver
                // to VBaseX5WebViewFragment.
                val file: File? = a as File?
                val fragment: Fragment = receiver as VBaseX5WebViewFragment
                if (file == null) {
                    HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                } else {
                    val path = file.path
                    val imageUrl = extra as String?
                    // 根据图片实际格式决定扩展名
                    val fileName: String = if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(path)) {
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path, options)
                        val outMimeType = options.outMimeType
                        if (outMimeType != null && outMimeType.lowercase(Locale.getDefault()).contains("gif")) {
                            MD5Utils.md5(imageUrl) + ".gif"
                        } else {
                            MD5Utils.md5(imageUrl) + ".jpg"
                        }
                    } else {
                        HToast.show("\u4fdd\u5b58\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38")
                        return
                    }
                    val dirPath = argument as String?
                    val target = File(dirPath, fileName)
                    if (target.exists()) {
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    } else {
                        // Copy, then broadcast, then toast, in the same order and for the same
                        // reason as in the first save branch.
                        FileUtils.copyFile(file, target)
                        val context: Context = fragment.activity!!
                        val targetPath = target.path
                        val uri = Uri.fromFile(File(targetPath))
                        context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
                        HToast.show("\u4fdd\u5b58\u6210\u529f,\u8bf7\u5230\u76f8\u518c\u67e5\u770b")
                    }
                }
            }
        }
    }

    /**
     * Reads the micro app description from receiver and the Context from argument, builds the
     * local directory and zip name, stamps the download URL with the current time, and starts the
     * download. The emitter is never used directly; it is only passed, together with extra as a
     * MicroAppDownloadCallback, into the object handed to DownloadHelper.download.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val appMicroData = receiver as AppMicroData

        val code = appMicroData.code
        val appName = MicroAppUtil.getAppFileName(code)
        // The directory comes from the app file name derived from the app code, resolved against
        // the Context in argument.
        val rootPath: String = MicroAppUtil.getAppDirPath(argument as Context, appName)
        // Example: an app file name "demo" gives "demo.zip" inside rootPath.
        val zipName = "$appName.zip"

        // 为 URL 添加时间戳参数
        val rawPath = appMicroData.path ?: ""
        // A null or blank path becomes an empty string and is passed to the download as is.
        val finalPath = if (rawPath.isBlank()) {
            "" // 使用空字符串作为最终值
        } else {
            try {
                val uri = Uri.parse(rawPath)

                // Opaque URIs such as "mailto:a@b" have no query to edit; getQueryParameterNames
                // would throw for them, so they are returned unchanged.
                if (!uri.isHierarchical) {
                    Logger.w("UrlUtils", "非层级 URL，跳过时间戳追加: $rawPath")
                    rawPath // 返回原始 URI
                } else {
                    val builder = uri.buildUpon()
                    // Taking a fresh millisecond value on every call makes each download URL
                    // differ, so no cached copy of the zip is reused.
                    val timestamp = System.currentTimeMillis().toString()

                    // 清除现有的 't' 参数，然后添加新的时间戳
                    builder.clearQuery()
                    uri.queryParameterNames?.forEach { key ->
                        if (key != "t") {
                            uri.getQueryParameters(key)?.forEach { value ->
                                builder.appendQueryParameter(key, value)
                            }
                        }
                    }
                    // Exactly one "t" is always added last, even when the original URL had none.
                    builder.appendQueryParameter("t", timestamp)

                    builder.build().toString() // 返回修改后的 URI
                }
            } catch (e: UnsupportedOperationException) {
                Logger.e("UrlUtils", "解析 URL 参数失败 (UnsupportedOperationException): $rawPath: ${e.message}")
                // 发生异常时返回原始 URI
                rawPath
            } catch (e: Exception) { // 其他可能的异常
                Logger.e("UrlUtils", "为 URL 追加时间戳时发生未知异常: $rawPath: ${e.message}")
                // 发生异常时返回原始 URI
                rawPath
            }
        }

        // rootPath and zipName set where the archive is stored; the value 14 and the emitter go
        // into the object passed as the download callback.
        DownloadHelper.download(
            finalPath, rootPath, zipName,
            androidx.camera.camera2.adapter.SharedLambda(14, extra as MicroAppDownloadCallback, emitter)
        )
    }

    /**
     * Both branches run the same steps on different processor types. The completer is passed into
     * the task given to the processor's private executeSafely, so this method never completes the
     * future itself. The
     * returned string is the label that CallbackToFutureAdapter attaches to the future for
     * debugging.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        when (dispatchId) {
            0 -> {
                val processor = receiver as DefaultSurfaceProcessor
                val dynamicRange: DynamicRange = argument as DynamicRange
                // The dynamic range supplied at construction travels with the completer, so setup
                // uses the range fixed when this callback was created.
                LibraryMembers.call(processor, "executeSafely", TaskDispatchRunnable(processor, dynamicRange, completer), GlSetupFailureStep(0))
                return "Init GlRenderer"
            }
            else -> {
                val processor = receiver as DualSurfaceProcessor
                val dynamicRange: DynamicRange = argument as DynamicRange
                // Same call for DualSurfaceProcessor, reached for id 1 and any other id that is
                // not 0.
                LibraryMembers.call(processor, "executeSafely", TaskDispatchRunnable(processor, dynamicRange, completer), GlSetupFailureStep(0))
                return "Init GlRenderer"
            }
        }
    }

    /**
     * receiver must be an Activity, argument the requested permission list and extra the result
     * callback. When PermissionUtils.isActivityUnavailable returns true for the activity, the
     * method returns early and the callback is never invoked.
     */
    override fun onRequestPermissionFinish() {
        val context = receiver as Activity
        if (PermissionUtils.isActivityUnavailable(context)) {
            return
        }
        val callback = extra as OnPermissionCallback
        val permissionList = argument as ArrayList<IPermission>
        // Both lists are presized to the request count, since together they hold every permission
        // exactly once.
        val successList = ArrayList<IPermission>(permissionList.size)
        val failureList = ArrayList<IPermission>(permissionList.size)
        // Each permission goes to one list, depending on what its isGrantedPermission returns for
        // this activity.
        // Example: three requests where only the first passes give one success and two failures.
        // An empty request list still reaches the callback, with two empty lists.
        permissionList.forEach { permission ->
            if (permission.isGrantedPermission(context, false)) {
                successList.add(permission)
            } else {
                failureList.add(permission)
            }
        }
        // The lists are delivered in request order, successes first in the argument list.
        callback.onPermissionsResult(successList, failureList)
    }

    /**
     * Ids 15 and 16 check login and phone binding and build the request inline, working inside the
     * fragment in receiver. Ids 20 to 23, and every other id, pass receiver, the two strings and
     * the typed text to a static onSendComment on the matching activity class.
     */
    override fun submitComment(selfView: View?, commentTxt: String?) {
        when (dispatchId) {
            15 -> {
                (receiver as MediaNewsCommentFragment).apply {

                    //判断是否已经登录
                    if (!UserCache.getInstance().isLogin()) {
                        ARouterUtils.toLogin(
                            context, null,
                            null
                        )
                        return
                    }
                    //判断是否绑定手机号
                    if (!UserCache.getInstance().isBindPhone()) {
                        // When no phone is bound, the route string is passed to ARouterHelper.open and
                        // submission stops.
                        com.taobao.weex.utils.ARouterHelper.open("/me/bindPhone")
                        return
                    }

                    // 发表评论
                    if (TextUtils.isEmpty(commentTxt)) {
                        com.dravator.basic.common.utils.HToast.show(
                            context!!.getString(R.string.comment_empty_prompt)
                        )
                    } else {

                        // 回复某条评论
                        if (isReply) {
                            val params = MAddChildCommentParams()
                            params.content = commentTxt
                            params.contentId = contentId
                            params.replyId = argument as String?
                            params.firstCommentId = extra as String?
                            presenter.model.executeLogic(params, MAddChildCommentLogic::class.java)
                        } else {
                            // 直接给文章进行评论
                            val params = MAddFirstCommentParams()
                            params.content = commentTxt
                            params.contentId = contentId
                            presenter.model.executeLogic(params, MAddFirstCommentLogic::class.java)
                        }

                        // UAR添加评论统计
                        if (pageInfo != null) {
                            UarStatisticsUtils.reportComment(pageInfo)

                            // 通知评论统计
                            val contentMap = DataConversionUtil.toStatisticMap(null, null, pageInfo)
                            // The typed text is added to the statistic map built from pageInfo
                            // before it is reported.
                            contentMap["comment_content"] = commentTxt
                            AppStatisticUtils.getInstance().comment(
                                context,
                                contentMap
                            )
                        }
                    }
                }
            }
            // Same gating as id 15, but a single AddCommentParams covers both replies and
            // top-level comments. replyId and firstCommentId may be null when argument and extra
            // are null.
            16 -> {
                (receiver as NewsCommentFragment).apply {
                    //判断是否已经登录
                    if (!UserCache.getInstance().isLogin()) {
                        ARouterUtils.toLogin(
                            context, null,
                            null
                        )
                        return
                    }
                    //判断是否绑定手机号
                    if (!UserCache.getInstance().isBindPhone()) {
                        com.taobao.weex.utils.ARouterHelper.open("/me/bindPhone")
                        return
                    }
                    // 发表评论
                    if (TextUtils.isEmpty(commentTxt)) {
                        com.dravator.basic.common.utils.HToast.show(
                            context!!.getString(R.string.comment_empty_prompt)
                        )
                    } else {
                        val params = AddCommentParams()
                        params.txt = commentTxt
                        params.contentId = contentId
                        params.replyId = argument as String?
                        params.post = if (isPost) 1 else 0
                        params.firstCommentId = extra as String?
                        presenter.addComment(params)
                        // With pageInfo present, three reports go out in order: the news comment
                        // event built from six pageInfo fields, the UAR comment report, and the
                        // comment statistic map with the text added.
                        if (pageInfo != null) {
                            val newsStatisticParam = NewsStatisticParam()
                            newsStatisticParam.newsId = pageInfo!!.contentId
                            newsStatisticParam.newsTitle = pageInfo!!.title
                            newsStatisticParam.channelId = pageInfo!!.channelId
                            newsStatisticParam.channelName = pageInfo!!.channelName
                            newsStatisticParam.newsType = pageInfo!!.contentType
                            newsStatisticParam.newsUrl = pageInfo!!.url
                            val newsStatisticsParam8 = NewsStatisticParam.build(newsStatisticParam)
                            StatisticsSdk.getInstance().newsComment(newsStatisticsParam8)

                            // UAR添加评论统计
                            UarStatisticsUtils.reportComment(pageInfo!!)

                            // 通知评论统计
                            val contentMap = DataConversionUtil.toStatisticMap(null, null, pageInfo!!)
                            contentMap["comment_content"] = commentTxt
                            AppStatisticUtils.getInstance().comment(
                                context,
                                contentMap
                            )
                        }
                    }
                }
            }
            // These static handlers take the activity instance first, then argument and extra as
            // strings, then the view and text, so all of the handling lives in the activity
            // classes.
            20 -> {
                NewsCommentsActivity.onSendComment(
                    receiver as NewsCommentsActivity, argument as String?,
                    extra as String?, selfView, commentTxt
                )
            }
            21 -> {
                VideoDetailActivity.onSendComment(
                    receiver as VideoDetailActivity, argument as String?,
                    extra as String?, selfView, commentTxt
                )
            }
            22 -> {
                MCommentsActivity.onSendComment(
                    receiver as MCommentsActivity, argument as String?,
                    extra as String?, selfView, commentTxt
                )
            }
            23 -> {
                MCommentsDetailActivity.onSendComment(
                    receiver as MCommentsDetailActivity, argument as String?,
                    extra as String?, selfView, commentTxt
                )
            }
            else -> {
                // Every id other than 15, 16 and 20 to 23 ends here, so receiver must then be a
                // MediaVideoDetailActivity.
                MediaVideoDetailActivity.onSendComment(
                    receiver as MediaVideoDetailActivity, argument as String?,
                    extra as String?, selfView, commentTxt
                )
            }
        }
    }

    /**
     * When receiver is null, the Transition in argument is cancelled before the Runnable in extra
     * runs. When receiver is present, only its run is called, and argument and extra are not
     * touched.
     */
    override fun onCancel() {
        val cancelRunnable = receiver as Runnable?
        if (cancelRunnable == null) {
            // Transition.cancel is protected, so it is reached through LibraryMembers.
            LibraryMembers.call(Transition::class.java, argument, "cancel", arrayOf<Class<*>>())
            (extra as Runnable).run()
            return
        }
        cancelRunnable.run()
    }

    /**
     * Id 14 forwards to the topic holder with argument as the view holder and extra as the card
     * data. Any other id forwards to the fragment's function click handler with argument as the
     * RecyclerView.
     */
    override fun itemClick(i: Int, obj: Any?, view: View?) {
        when (dispatchId) {
            14 -> {
                val holder = argument as XYBaseViewHolder
                val styleCardBean = extra as StyleCardBean
                TopicWithPicRootHolder.onItemClicked(
                    receiver as TopicWithPicRootHolder, holder, styleCardBean, i, obj, view
                )
            }
            else -> {
                val recyclerView = argument as RecyclerView
                val meStyleBSGCFragment = extra as MeStyleBSGCFragment
                MeStyleBSGCFragment.onFunctionItemClick(
                    receiver as MeOtherFunctionAdapter, recyclerView, meStyleBSGCFragment, i, obj, view
                )
            }
        }
    }

    /**
     * Each id uses its own argument layout. Id 5 takes argument as the news item and extra as the
     * holder, id 6 takes argument as a Context and extra as the news item, and ids 10, 11, 12 and
     * the fallback take argument as a list and extra as the holder.
     */
    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (dispatchId) {
            5 -> {
                val newsItemBean = argument as NewsItemBean
                val holder = extra as XYBaseViewHolder
                LeaderStyleCardHolder.onItemClicked(
                    receiver as LeaderStyleCardHolder, newsItemBean, holder, baseQuickAdapter, view, i
                )
            }
            6 -> {
                val newsItemBean = extra as NewsItemBean
                NewsBankWealthHolder.onItemClicked(
                    receiver as NewsBankWealthHolder, argument as Context, newsItemBean, baseQuickAdapter, view, i
                )
            }
            10 -> {
                val holder = extra as XYBaseViewHolder
                TopNewsStyle14Holder.onItemClicked(
                    receiver as TopNewsStyle14Holder, argument as List<*>, holder, baseQuickAdapter, view, i
                )
            }
            11 -> {
                val holder = extra as XYBaseViewHolder
                TopNewsStyle5Holder.onItemClicked(
                    receiver as TopNewsStyle5Holder, argument as List<*>, holder, baseQuickAdapter, view, i
                )
            }
            12 -> {
                val holder = extra as XYBaseViewHolder
                TopNewsStyle8Holder.onItemClicked(
                    receiver as TopNewsStyle8Holder, argument as List<*>, holder, baseQuickAdapter, view, i
                )
            }
            else -> {
                // Any id other than 5, 6, 10, 11 and 12 is treated as the style-9 holder.
                val holder = extra as XYBaseViewHolder
                TopNewsStyle9Holder.onItemClicked(
                    receiver as TopNewsStyle9Holder, argument as List<*>, holder, baseQuickAdapter, view, i
                )
            }
        }
    }

    /**
     * obj must be a PhotoCarouselCardBean in every branch, and a null or differently typed item
     * throws. argument is always the news item and extra the view holder.
     */
    override fun onItemClick(obj: Any?, i: Int) {
        when (dispatchId) {
            7 -> {
                val holder = extra as XYBaseViewHolder
                val bean = obj as PhotoCarouselCardBean
                NewsCarouselPhotoHorizontalHolder.onCarouselItemClick(
                    receiver as NewsCarouselPhotoHorizontalHolder, argument as NewsItemBean, holder, bean, i
                )
            }
            8 -> {
                val holder = extra as XYBaseViewHolder
                val bean = obj as PhotoCarouselCardBean
                NewsCarouselPhotoStandardHolder.onCarouselItemClick(
                    receiver as NewsCarouselPhotoStandardHolder, argument as NewsItemBean, holder, bean, i
                )
            }
            else -> {
                // Any id other than 7 and 8 routes to the two-vertical-photo holder.
                val holder = extra as XYBaseViewHolder
                val bean = obj as PhotoCarouselCardBean
                NewsTwoVerticalPhotoHolder.onCarouselItemClick(
                    receiver as NewsTwoVerticalPhotoHolder, argument as NewsItemBean, holder, bean, i
                )
            }
        }
    }
}
