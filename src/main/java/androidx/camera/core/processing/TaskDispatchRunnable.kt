/*
 * Packs a target, three argument slots and an integer selector into one Runnable so that many
 * different deferred calls can share one class and run later on whatever thread executes it. The
 * two secondary constructors build the surface-processor cases by fixing kind at 0 or 1. When the
 * task runs, the selector picks a branch that casts the slots back to the types that branch
 * expects and forwards them. If kind does not match the stored values, the cast throws
 * ClassCastException. Branches 0 and 1 report their outcome through a future completer, and branch
 * 2 posts its result onward instead of returning it.
 */
package androidx.camera.core.processing

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size

import androidx.camera.camera2.impl.LibraryMembers
import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.callbacks.ActionRunnable

import com.dmcbig.mediapicker.adapter.MediaGridAdapter
import com.dmcbig.mediapicker.entity.Media
import com.hjq.permissions.core.PermissionDescriptionLogic
import com.hjq.permissions.fragment.factory.PermissionFragmentFactory
import com.hjq.permissions.permission.PermissionChannel
import com.hjq.permissions.permission.base.IPermission
import com.dravator.basic.core.holder.NewsSubscribeTakeHandHolder
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.js.AiYiWuJsProxy
import com.dravator.basic.core.js.XhJsCallback2
import com.dravator.basic.core.widget.text.SpannableTextView
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.MediaBean

import java.io.IOException
import java.util.Collections

import kotlin.jvm.internal.Ref

import net.dravator.jssdk.JsBridge2
import net.dravator.jssdk.JsCallback2
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.bridge.actions.GoMapNavigation

import org.json.JSONObject

/** Runnable that runs one of several deferred calls, selected by [kind]. */
class TaskDispatchRunnable(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int
) : Runnable {

    /**
     * Fixes kind at 0 and puts an empty map in secondArg, which branch 0 never reads; only
     * dynamicRange and the completer matter.
     */
    constructor(
        defaultSurfaceProcessor: DefaultSurfaceProcessor,
        dynamicRange: DynamicRange?,
        completer: CallbackToFutureAdapter.Completer<*>?
    ) : this(defaultSurfaceProcessor, dynamicRange, Collections.emptyMap<Any, Any>(), completer, 0)

    /**
     * Same shape as the constructor above, but with kind 1, so run casts target to
     * DualSurfaceProcessor.
     */
    constructor(
        dualSurfaceProcessor: DualSurfaceProcessor,
        dynamicRange: DynamicRange?,
        completer: CallbackToFutureAdapter.Completer<*>?
    ) : this(dualSurfaceProcessor, dynamicRange, Collections.emptyMap<Any, Any>(), completer, 1)

    /**
     * Generic type arguments are erased, so the Completer casts check only the raw class and do
     * not check its type argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 8, including negative values, falls into the else branch.
        when (kind) {
            0 -> {
                // A null firstArg fails the non-null cast before the renderer is touched.
                val dynamicRange = firstArg as DynamicRange
                val completer = thirdArg as CallbackToFutureAdapter.Completer<Any?>
                val target = this.target as DefaultSurfaceProcessor
                // Only RuntimeException is caught, so a thrown Error propagates and leaves the
                // completer never completed.
                try {
                    // The processor keeps its GL renderer private.
                    (LibraryMembers.field(DefaultSurfaceProcessor::class.java, target, "mGlRenderer") as OpenGlRenderer).init(dynamicRange)
                    // Succeeds the future with null once the call returns normally.
                    completer.set(null)
                } catch (e: RuntimeException) {
                    // Hands the failure to whoever waits on the future instead of throwing it on
                    // the executing thread.
                    completer.setException(e)
                }
            }
            1 -> {
                val dynamicRange = firstArg as DynamicRange
                val completer = thirdArg as CallbackToFutureAdapter.Completer<Any?>
                val target = this.target as DualSurfaceProcessor
                try {
                    (LibraryMembers.field(DualSurfaceProcessor::class.java, target, "mGlRenderer") as OpenGlRenderer).init(dynamicRange)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            2 -> {
                val uri = firstArg as Uri?
                val media = secondArg as Media?
                val myViewHolder = thirdArg as MediaGridAdapter.MyViewHolder?
                val sdkVersion = Build.VERSION.SDK_INT
                val adapter = target as MediaGridAdapter
                val context: Context = adapter.context
                try {
                    var bitmap: Bitmap? = null
                    // Q and later read the uri with a square Size whose sides are both
                    // adapter.getItemWidth(). Earlier levels need a non-null media, because media!!
                    // throws NullPointerException, which the IOException catch does not handle.
                    if (sdkVersion >= Build.VERSION_CODES.Q) {
                        bitmap = context.contentResolver.loadThumbnail(uri!!, Size(adapter.getItemWidth(), adapter.getItemWidth()), null)
                    } else if (media!!.mediaType == 3) {
                        // A mediaType of 3 queries the video thumbnail store by media.id in
                        // MINI_KIND, and any other value queries the image store.
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.contentResolver, media.id.toLong(), MediaStore.Video.Thumbnails.MINI_KIND, null)
                    } else {
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.contentResolver, media.id.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
                    }
                    // The bitmap, which may be null, goes into an ActionRunnable with selector 28
                    // and is posted through adapter.k rather than applied on this thread.
                    adapter.k.post(ActionRunnable(28, myViewHolder, bitmap))
                } catch (e: IOException) {
                    // On IOException nothing is posted, so the holder is left as it was.
                    e.printStackTrace()
                }
            }
            // All three slots use nullable casts, so nulls are forwarded to the factory.
            3 -> {
                (target as PermissionFragmentFactory).createAndCommitFragment(
                        firstArg as List<IPermission>?,
                        secondArg as PermissionChannel?,
                        thirdArg as PermissionDescriptionLogic?
                )
            }
            4 -> {
                // These casts are non-null, so a null in any slot fails before the call.
                NewsSubscribeTakeHandHolder.bindMediaInfo(
                        target as MediaBean,
                        firstArg as NewsItemBean,
                        secondArg as XYBaseViewHolder,
                        thirdArg as SpannableTextView
                )
            }
            5 -> {
                // In this branch target holds the String, and the proxy itself sits in firstArg.
                AiYiWuJsProxy.dispatchJsCall(
                        target as String,
                        firstArg as AiYiWuJsProxy,
                        secondArg as String,
                        thirdArg as String
                )
            }
            6 -> {
                // The two coordinates arrive in Ref.DoubleRef holders, so the call reads whatever
                // values they hold when it runs, not when the task was built.
                XhJsCallback2.navigateToLocation(
                        target as XhJsCallback2,
                        firstArg as Ref.DoubleRef,
                        secondArg as Ref.DoubleRef,
                        thirdArg as String
                )
            }
            7 -> {
                // The argument list is passed as a raw ArrayList, so its element type is not
                // checked here.
                XhJsCallback2.openMiniProgram(
                        target as XhJsCallback2,
                        firstArg as JsCallback2,
                        secondArg as MPAppBean,
                        thirdArg as ArrayList<*>
                )
            }
            8 -> {
                // Same argument layout as branch 6, but the target is a plain Context.
                GoMapNavigation.startNavigation(
                        target as Context,
                        firstArg as Ref.DoubleRef,
                        secondArg as Ref.DoubleRef,
                        thirdArg as String
                )
            }
            else -> {
                // Catches kind 9 and every other unlisted value, passing a handler name and two
                // JSONObject values.
                JsBridge2.callJsHandler(
                        target as JsBridge2,
                        firstArg as String,
                        secondArg as JSONObject,
                        thirdArg as JSONObject
                )
            }
        }
    }
}
