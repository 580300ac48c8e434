/*
 * Runs one of several deferred jobs, chosen by type, as a zero-argument function, with the four
 * untyped slots holding that job's inputs. The jobs are: building a camera app component (0),
 * creating a CameraPipe (1), refreshing an infinite-transition animation (2), replaying movable
 * content through a redirected composer (3), handling a JS app bean (4), reporting a finished
 * download (5), and requesting permissions (any other value). Whoever builds the task must put
 * each input in the slot the matching branch casts it back from. Otherwise invoke throws
 * ClassCastException.
 */
package androidx.camera.camera2.adapter

import android.content.Context
import android.os.SystemClock
import android.os.Trace

import androidx.camera.camera2.config.CameraAppComponent
import androidx.camera.camera2.config.CameraAppConfig
import androidx.camera.camera2.config.DaggerCameraAppComponent
import androidx.camera.camera2.impl.CameraInteropStateCallbackRepository
import androidx.camera.camera2.impl.LibraryMembers
import androidx.camera.camera2.pipe.CameraPipe
import androidx.camera.camera2.pipe.core.DurationNs
import androidx.camera.core.CameraXConfig
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraThreadConfig
import androidx.camera.core.impl.utils.ContextUtil
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList

import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.dravator.basic.common.download.DownloadResult
import com.dravator.basic.common.permission.PermissionInterceptor
import com.dravator.basic.core.js.XhJsCallback2
import com.dravator.basic.dao.utils.ConfigUtils
import com.dravator.basic.main.launch.LaunchCallback

import java.io.File
import java.util.Locale

import net.dravator.jssdk.JsCallback2
import net.dravator.miniprogram.beans.MPAppBean

import permission.PermissionRequestCallback

/**
 * Deferred task whose work is selected by [type]; the four captured values are interpreted per type.
 */
class CameraAdapterTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val type: Int,
) : () -> Any? {

    /**
     * Builds the permission-request task (type 6). The arguments are stored as context,
     * description, onResult, argument, which differs from the parameter order, so that the else
     * branch finds onResult in third and argument in fourth.
     */
    constructor(
        context: Context,
        description: String?,
        argument: String?,
        onResult: Function3<*, *, *, *>,
    ) : this(context, description, onResult, argument, 6)

    /**
     * Builds the CameraPipe task (type 1). The provider goes into third and the duration into
     * fourth, matching the casts in branch 1.
     */
    constructor(
        cameraFactoryProvider: CameraFactoryProvider,
        context: Context,
        cameraThreadConfig: CameraThreadConfig,
        interopDuration: DurationNs,
    ) : this(context, cameraThreadConfig, cameraFactoryProvider, interopDuration, 1)

    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class)
    override fun invoke(): Any? {
        // Types outside 0 to 5 all reach the else branch, so any unknown type runs the permission
        // request.
        when (type) {
            0 -> {
                // The trace section covers the whole component build, from creating the builder to
                // build().
                Trace.beginSection("CameraFactoryAdapter#appComponent")
                val start: Long = SystemClock.elapsedRealtimeNanos()
                val builder: CameraAppComponent.Builder = DaggerCameraAppComponent.builder()
                val factoryAdapter = third as CameraFactoryAdapter
                // The adapter keeps its pipe, config and coordinator private.
                val adapterClass = CameraFactoryAdapter::class.java
                val cameraPipe = (LibraryMembers.field(adapterClass, factoryAdapter, "lazyCameraPipe") as Lazy<*>).value as CameraPipe
                val cameraXConfig = LibraryMembers.field(adapterClass, factoryAdapter, "cameraXConfig") as CameraXConfig
                val context = first as Context
                val cameraThreadConfig = second as CameraThreadConfig
                val callbackRepository = fourth as CameraInteropStateCallbackRepository
                val coordinator = LibraryMembers.field(adapterClass, factoryAdapter, "cameraCoordinator") as CameraCoordinator
                // The builder receives one config combining the caller's context and thread config
                // with the pipe, repository and two values taken from the factory adapter.
                builder.config(
                    CameraAppConfig(context, cameraThreadConfig, cameraPipe, callbackRepository, coordinator, cameraXConfig)
                )
                val component: CameraAppComponent = builder.build()
                if (Logger.isDebugEnabled("CXCP")) {
                    String.format(null as Locale?, "%.3f ms", (SystemClock.elapsedRealtimeNanos() - start) / 1E06)
                }
                Trace.endSection()
                return component
            }

            1 -> {
                val context = first as Context
                val cameraThreadConfig = second as CameraThreadConfig
                val interopDuration = fourth as DurationNs
                val cameraFactoryProvider = third as CameraFactoryProvider
                // The try/finally closes the "Create CameraPipe" trace section even when pipe
                // creation throws, so traces stay balanced.
                return try {
                    Trace.beginSection("Create CameraPipe")
                    val start: Long = SystemClock.elapsedRealtimeNanos()
                    // The pipe is given the application-level context returned by ContextUtil
                    // rather than the context passed in.
                    val appContext: Context = ContextUtil.getPersistentApplicationContext(context)
                    val executor = CameraXExecutors.newSequentialExecutor(cameraThreadConfig.getCameraExecutor())
                    val threadConfig = CameraPipe.ThreadConfig(defaultCameraExecutor = executor)
                    val callbackRepository = LibraryMembers.field(CameraFactoryProvider::class.java, cameraFactoryProvider,
                        "sharedInteropCallbacks") as CameraInteropStateCallbackRepository
                    // The interop config combines the provider repository's two values with the
                    // duration taken from the fourth slot.
                    val cameraInteropConfig = CameraPipe.CameraInteropConfig(
                        callbackRepository.deviceStateCallback,
                        callbackRepository.sessionStateCallback,
                        interopDuration
                    )
                    val cameraPipeImpl = CameraPipe(CameraPipe.Config(appContext, threadConfig, cameraInteropConfig = cameraInteropConfig))
                    if (Logger.isDebugEnabled("CXCP")) {
                        String.format(null as Locale?, "%.3f ms", (SystemClock.elapsedRealtimeNanos() - start) / 1E06)
                    }
                    cameraPipeImpl
                } finally {
                    Trace.endSection()
                }
            }

            2 -> {
                val state = second as InfiniteTransition.TransitionAnimationState<Float, AnimationVector>
                val initialValue = first as Float
                val targetValue = third as Float
                // The animation is rebuilt only when a bound changed. For example, a state at 0f
                // to 1f called again with 0f and 1f is left alone, while 0f and 2f rebuilds it
                // with the new target.
                if (initialValue != state.initialValue || targetValue != state.targetValue) {
                    state.initialValue = initialValue
                    state.targetValue = targetValue
                    val spec = fourth as InfiniteRepeatableSpec<Float>
                    val converter = Float.VectorConverter as TwoWayConverter<Float, AnimationVector>
                    // Creates the animation from the repeatable spec and the Float converter, with
                    // a null initial velocity.
                    state.animation = TargetBasedAnimation(spec, converter, initialValue, targetValue, null)
                    // The transition's refresh flag and the start flag are private to the library.
                    LibraryMembers.call(InfiniteTransition::class.java, LibraryMembers.field(state, "this\$0"), "setRefreshChildNeeded",
                        arrayOf(Boolean::class.javaPrimitiveType), true)
                    state.isFinished = false
                    LibraryMembers.setField(InfiniteTransition.TransitionAnimationState::class.java, state, "startOnTheNextFrame", true)
                }
                return Unit
            }

            3 -> {
                val changeList = second as ChangeList
                val reader = third as SlotReader
                val reference = fourth as MovableContentStateReference
                val composer = first as GapComposer
                // Replays the movable content with the composer redirected to the given change
                // list and reader, through the composer's own private step, which restores its
                // state afterwards.
                val static: Any? = null
                LibraryMembers.call(GapComposer::class.java, static, "insertMovableContentGuarded\$lambda\$0\$0\$0\$0",
                    arrayOf(GapComposer::class.java, ChangeList::class.java, SlotReader::class.java, MovableContentStateReference::class.java),
                    composer, changeList, reader, reference)
                return Unit
            }

            4 -> {
                val appBean = third as MPAppBean
                val list = fourth as ArrayList<*>
                // The handler's return value becomes the task's result, unlike the other
                // non-camera branches, which return Unit.
                return XhJsCallback2.handleAppBean(first as XhJsCallback2, second as JsCallback2, appBean, list)
            }

            5 -> {
                val directory = first as String
                val fileName = second as String
                // The file name is resolved against the directory; for example, "/data/dl" and
                // "a.apk" give /data/dl/a.apk.
                val file = File(directory, fileName)
                val success = DownloadResult.Success(file)
                (third as (Any?) -> Any?).invoke(success)
                // The fourth slot may be null. Kotlin string concatenation then appends the text
                // "null" to the message.
                com.dravator.basic.common.utils.Logger.log("\u4e0b\u8f7d\u5b8c\u6210\uff1a" + (fourth as String?))
                return Unit
            }

            else -> {
                // The same onResult is passed both to the LaunchCallback inside the interceptor
                // and to the final PermissionRequestCallback.
                val onResult = third as Function3<*, *, *, *>
                val launchCallback = LaunchCallback(16, onResult)
                val interceptor = PermissionInterceptor(launchCallback)
                val description = second as String?
                interceptor.description =
                    if (description == null || description.length == 0) ConfigUtils.getDefaultDescription() else description
                val context = first as Context
                val permissions = XXPermissions.with(context)
                permissions.permission(PermissionLists.getReadMediaImagesPermission())
                permissions.permission(PermissionLists.getAccessMediaLocationPermission())
                // The interceptor built above is set on the XXPermissions instance before the
                // final call.
                permissions.interceptor(interceptor)
                val argument = fourth as String?
                permissions.request(PermissionRequestCallback(context, argument, onResult))
                return Unit
            }
        }
    }
}
