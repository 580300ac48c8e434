/*
 * Packs one deferred action and up to three values into a single Runnable, so the work can be
 * handed off and run later. Each constructor fixes the type code and fills target, firstArg and
 * secondArg. run switches on the code, casts the fields back to the types that branch expects, and
 * then does one of two things: it forwards them to a single call, or it performs a short sequence
 * such as releasing an audio track or starting a permission request. The fields never change after
 * construction. A mismatch between the type code and the stored values shows up only as a
 * ClassCastException inside run.
 */
package androidx.camera.core.impl.utils

import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView

import androidx.camera.camera2.impl.LibraryMembers
import androidx.camera.camera2.impl.DeferredActionRunnable
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.media3.common.Format
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioOutput
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput
import androidx.media3.exoplayer.audio.ReleasedListenersRunnable
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.media3.exoplayer.video.VideoRendererEventListener

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.AccessLocalNetworkPermission
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.tencent.qcloud.track.service.BeaconTrackService
import com.tencent.qcloud.track.service.ClsTrackService
import com.tencent.smtt.sdk.ValueCallback
import com.dravator.basic.common.permission.PermissionInterceptor
import com.dravator.basic.common.utils.DeviceUtils
import com.dravator.basic.common.utils.DownloadUtil
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.base.LocalNetworkPermissionCallback
import com.dravator.basic.core.js.HeyiLoginJsBridge
import com.dravator.basic.core.js.XcJSApi
import com.dravator.basic.core.widget.web.WebLocalNetworkPermission
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView
import com.dravator.client.bridge.O2OJsInterface

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.logging.Logger

import kotlin.jvm.internal.Ref

import net.dravator.jssdk.JsBridge
import net.dravator.miniprogram.ActionMenu
import net.dravator.miniprogram.MediaBridge
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.beans.MPJsRequest
import net.dravator.miniprogram.MiniProgramJsHandler
import net.dravator.miniprogram.QrScanTarget
import net.dravator.miniprogram.MiniProgramOpenCallback

import okhttp3.Call

import scheduling.PersistEventTask

/**
 * Runs one of several deferred tasks; [type] selects the task, the other fields hold its target
 * and arguments.
 */
public class DeferredTaskRunnable : java.lang.Runnable {
  /**
   * Selects the branch in run: 0 to 24 have their own branches, and any other value falls to the
   * JsBridge branch.
   */
  private val type: Int
  /**
   * Usually the object the action is invoked on, but in types 15 and 20 it is a plain argument.
   */
  private val target: Any?
  private val secondArg: Any?
  private val firstArg: Any?

  constructor(oldSource: LiveData<*>?, redirectable: MappingRedirectableLiveData<*, *>?, newSource: LiveData<*>?) {
    // Type 0 redirects a MappingRedirectableLiveData: the old source is stored as target and the
    // new source as firstArg.
    this.type = 0
    this.target = oldSource
    this.secondArg = redirectable
    this.firstArg = newSource
  }

  public override fun run() {
    // Every branch returns or ends after its work, so exactly one action runs per call.
    when (this.type) {0->{
          MappingRedirectableLiveData.redirectSource(
        this.target as LiveData<*>?,
        this.secondArg as MappingRedirectableLiveData<Any?, Any?>,
        this.firstArg as LiveData<*>
    )
          return
        }
      // Runs firstArg when the processor is released and secondArg otherwise, on the calling
      // thread.
      3->{
          val dualProcessor: DualSurfaceProcessor = this.target as DualSurfaceProcessor
          if (LibraryMembers.field(DualSurfaceProcessor::class.java, dualProcessor, "mIsReleased") as Boolean) {
            return (this.firstArg as java.lang.Runnable).run()
          } 
          return (this.secondArg as java.lang.Runnable).run()
        }
      // Passes the edge and the map entry to the node's createAndSendSurfaceOutput unchanged.
      2->{
          LibraryMembers.call(SurfaceProcessorNode::class.java, this.target, "createAndSendSurfaceOutput",
              arrayOf(SurfaceEdge::class.java, Map.Entry::class.java), this.firstArg as SurfaceEdge?, this.secondArg as Map.Entry<*, *>?)
          return
        }
      // Forwards the new audio input format and its decoder reuse evaluation to the dispatcher's
      // listener.
      4->{
          val audioDispatcher: AudioRendererEventListener.EventDispatcher = this.target as AudioRendererEventListener.EventDispatcher
          (LibraryMembers.field(audioDispatcher, "listener") as AudioRendererEventListener).onAudioInputFormatChanged(this.firstArg as Format, this.secondArg as DecoderReuseEvaluation?)
          return
        }
      // Same forwarding as type 4, for video input formats.
      8->{
          val videoDispatcher: VideoRendererEventListener.EventDispatcher = this.target as VideoRendererEventListener.EventDispatcher
          (LibraryMembers.field(videoDispatcher, "listener") as VideoRendererEventListener).onVideoInputFormatChanged(this.firstArg as Format, this.secondArg as DecoderReuseEvaluation?)
          return
        }
      // Hands the receiver, context and intent to the receiver's static helper a.
      9->{
          val receiver: MzPushMessageReceiver = this.target as MzPushMessageReceiver
          val intent: Intent? = this.secondArg as Intent?
          return MzPushMessageReceiver.a(
        receiver,
        this.firstArg as Context?,
        intent
    )
        }
      // The tracking branches 10 and 11 pass an event name and a parameter map to their service's
      // static helper a.
      10->{
          return BeaconTrackService.a(
        this.target as BeaconTrackService,
        this.firstArg as String?,
        this.secondArg as Map<*, *>?
    )
        }
      11->{
          return ClsTrackService.a(
        this.target as ClsTrackService,
        this.firstArg as String?,
        this.secondArg as Map<*, *>?
    )
        }
      // Success is reported only if the call was not cancelled and a listener exists; otherwise
      // the task does nothing.
      12->{
          val call: Call = this.target as Call
          if (!call.isCanceled()) {
            val listener: DownloadUtil.OnDownloadListener? = this.firstArg as DownloadUtil.OnDownloadListener?
            if ((listener != null)) {
              val file: File? = this.secondArg as File?
              listener.onDownloadSuccess(file)
            } 
          } 
          return
        }
      // Types 13 and 17 run a script string on a fragment or web view, passing the optional result
      // callback along.
      13->{
          val fragment: BaseWebViewFragment = this.target as BaseWebViewFragment
          fragment.runJavascript(this.firstArg as String?, this.secondArg as ValueCallback<String>?)
          return
        }
      // The bridge is the target here and in type 19, while in type 15 it arrives as secondArg,
      // after the two strings.
      14->{
          return HeyiLoginJsBridge.callJsAction(
        this.target as HeyiLoginJsBridge,
        this.firstArg as String?,
        this.secondArg as String?
    )
        }
      15->{
          return XcJSApi.callJsAction(
        this.target as String?,
        this.firstArg as String?,
        this.secondArg as XcJSApi?
    )
        }
      // The pending value is overwritten on every run. While a request is already in flight no new
      // one starts, so only the latest value is kept.
      16->{
          val permissionState: WebLocalNetworkPermission = this.target as WebLocalNetworkPermission
          permissionState.pendingRequest = this.firstArg as String?
          if (!permissionState.requesting) {
            val fragment: BaseWebViewFragment = permissionState.fragment
            val activity: FragmentActivity? = fragment.activity
            // The request starts only for a fragment that is attached, has a view, and belongs to
            // a live activity that is neither finishing nor destroyed.
            if (fragment.isAdded() && (fragment.getView()) != null && (activity) != null && (activity.isFinishing()) == false && (activity.isDestroyed()) == false) {
              // The requesting flag is set before asking, so runs that arrive before the result
              // only update the pending value.
              permissionState.requesting = true
              // The current requestId is copied into the result callback together with the state
              // and the caller's callback.
              val requestId: Int = permissionState.requestId
              val interceptor: PermissionInterceptor = PermissionInterceptor(null)
              interceptor.description = activity.getString(R.string.core_local_network_permission_rationale)
              val permissions: XXPermissions = XXPermissions.with(activity)
              // If the lookup finds no permission object, one is created and put into
              // PermissionLists.PERMISSION_CACHE_MAP under the same name.
              var permission: IPermission? = PermissionLists.getCachePermission("android.permission.ACCESS_LOCAL_NETWORK")
              if ((permission == null)) {
                permission = AccessLocalNetworkPermission()
                PermissionLists.PERMISSION_CACHE_MAP.put("android.permission.ACCESS_LOCAL_NETWORK", permission)
              } 
              permissions.permission(permission)
              permissions.interceptor(interceptor)
              permissions.request(
                    androidx.media3.exoplayer.analytics.RescheduleOrPermissionCallback(
        permissionState,
        requestId,
        this.secondArg as LocalNetworkPermissionCallback?,
        3
    )
                )
            } 
          } 
          return
        }
      17->{
          val webView: X5AdvancedWebView = this.target as X5AdvancedWebView
          webView.runJavascript(this.firstArg as String?, this.secondArg as ValueCallback<String>?)
          return
        }
      // The target height is read at run time. For example, a 300 px container with dp2px(8f)
      // returning 24 gives 276, which is posted to the title view with both text views.
      18->{
          val container: LinearLayout = this.target as LinearLayout
          val containerHeight: Int = container.getHeight()
          val targetHeight: Int = (containerHeight - DeviceUtils.dp2px(container.getContext(), 8.0f))
          val titleView: TextView = this.firstArg as TextView
          titleView.post(DeferredActionRunnable(titleView, targetHeight, titleView, this.secondArg as TextView?))
          return
        }
      19->{
          return O2OJsInterface.callJsAction(
        this.target as O2OJsInterface,
        this.firstArg as String?,
        this.secondArg as String?
    )
        }
      // The context, app bean and string are passed unchanged to the static openApp helper.
      20->{
          return MediaBridge.openApp(
        this.target as Context?,
        this.firstArg as MPAppBean?,
        this.secondArg as String?
    )
        }
      // The handler, request and object reference go to the static handleRequest helper.
      21->{
          MiniProgramJsHandler.handleRequest(
        this.target as MiniProgramJsHandler,
        this.firstArg as MPJsRequest?,
        this.secondArg as Ref.ObjectRef<*>?
    )
          return
        }
      // Types 22 and 23 hand the action menu and the result string to their target's dispatchResult.
      22->{
          return (this.target as QrScanTarget).dispatchResult(
        this.firstArg as ActionMenu?,
        this.secondArg as String?
    )
        }
      23->{
          return (this.target as MiniProgramOpenCallback).dispatchResult(
        this.firstArg as ActionMenu?,
        this.secondArg as String?
    )
        }
      // Schedules one event on the backend registered for the context's name. The scheduler keeps
      // its logger, registry and guard private.
      24->{
          val transportContext: TransportContext = this.firstArg as TransportContext
          val event: EventInternal = this.secondArg as EventInternal
          val scheduler: DefaultScheduler = this.target as DefaultScheduler
          val logger: Logger = LibraryMembers.field(DefaultScheduler::class.java, null, "LOGGER") as Logger
          try {
            val registry = LibraryMembers.field(DefaultScheduler::class.java, scheduler, "backendRegistry") as BackendRegistry
            val backend: TransportBackend? = registry.get(transportContext.getBackendName())
            // When no backend is registered, a warning is logged and the event goes no further.
            if (backend == null) {
              val message = "Transport backend '" + transportContext.getBackendName() + "' is not registered"
              logger.warning(message)
              IllegalArgumentException(message)
            } else {
              // The decorated event is the one persisted, inside the scheduler's guard.
              val decoratedEvent: EventInternal = backend.decorate(event)
              val guard = LibraryMembers.field(DefaultScheduler::class.java, scheduler, "guard") as SynchronizationGuard
              guard.runCriticalSection(PersistEventTask(scheduler, transportContext, decoratedEvent))
            }
          } catch (e: Exception) {
            logger.warning("Error scheduling event " + e.message)
          }
          return
        }
      // Releases an audio track and then updates the shared count of pending releases.
      5->{
          val audioTrack: AudioTrack = this.target as AudioTrack
          val handler: Handler = this.firstArg as Handler
          val listenerSet: ListenerSet<AudioOutput.Listener>? = this.secondArg as ListenerSet<AudioOutput.Listener>?
          try {
            audioTrack.flush()
            audioTrack.release()
          } finally {
            // The listener notification is posted only while the handler's looper thread is alive;
            // it runs even if flush or release threw.
            if (handler.getLooper().getThread().isAlive()) {
              handler.post(ReleasedListenersRunnable(2, listenerSet))
            } 
            // The count is changed under the shared lock. At zero the shared executor is shut down
            // and cleared: for example, 1 becomes 0 and shuts it down, while 3 becomes 2 and
            // leaves it running.
            // The lock, the count and the executor are private statics of the library class.
            val output = AudioTrackAudioOutput::class.java
            synchronized (LibraryMembers.field(output, null, "releaseExecutorLock")) {
                val remaining: Int = (LibraryMembers.field(output, null, "pendingReleaseCount") as Int - 1)
                LibraryMembers.setField(output, null, "pendingReleaseCount", remaining)
                if (remaining == 0) {
                  val executor1: ExecutorService = LibraryMembers.field(output, null, "releaseExecutor") as ExecutorService
                  executor1.shutdown()
                  LibraryMembers.setField(output, null, "releaseExecutor", null)
                } 
     }
          } 
        }
      // Types 6 and 7 call the listener in firstArg with the dispatcher's a and b plus an
      // exception or key request info.
      6->{
          val drmDispatcher: DrmSessionEventListener.EventDispatcher = this.target as DrmSessionEventListener.EventDispatcher
          (this.firstArg as DrmSessionEventListener).onDrmSessionManagerError(
        drmDispatcher.windowIndex,
        drmDispatcher.mediaPeriodId,
        this.secondArg as Exception
    )
        }
      7->{
          val drmDispatcher: DrmSessionEventListener.EventDispatcher = this.target as DrmSessionEventListener.EventDispatcher
          (this.firstArg as DrmSessionEventListener).onDrmKeysLoaded(
        drmDispatcher.windowIndex,
        drmDispatcher.mediaPeriodId,
        this.secondArg as KeyRequestInfo
    )
        }
      // Like type 3, for the single-camera processor.
      1->{
          val processor: DefaultSurfaceProcessor = this.target as DefaultSurfaceProcessor
          if (LibraryMembers.field(DefaultSurfaceProcessor::class.java, processor, "mIsReleased") as Boolean) {
            return (this.firstArg as java.lang.Runnable).run()
          } 
          return (this.secondArg as java.lang.Runnable).run()
        }
      else->{
          // Reached for type 25 and above, or for any code without a branch; the target must then
          // be a JsBridge or the cast fails.
          return JsBridge.callJsAction(
        this.target as JsBridge,
        this.firstArg as String?,
        this.secondArg as String?
    )
        }
    } 
  }

  /**
   * Builds a type 24 task with the scheduler as target, the transport context as firstArg and the
   * event as secondArg.
   */
  constructor(scheduler: DefaultScheduler?, transportContext: TransportContext?, marker: TransportScheduleCallback?, event: EventInternal?) {
    this.type = 24
    this.target = scheduler
    this.firstArg = transportContext
    this.secondArg = event
  }

  /**
   * The general constructor takes the type code in third position, between firstArg and secondArg.
   * For example, (view, script, 17, callback) runs a script on an X5AdvancedWebView.
   */
  constructor(target: Any?, firstArg: Any?, type: Int, secondArg: Any?) {
    this.type = type
    this.target = target
    this.firstArg = firstArg
    this.secondArg = secondArg
  }
}
