/*
 * Packs many small deferred tasks into one Runnable: the kind code picks a branch in run, which
 * casts target and argument to the types that branch needs and performs a short sequence of
 * calls on them, such as releasing surfaces, counting down latches, forwarding media metrics or
 * swapping textures. The objects are captured at construction and read only when run executes. A
 * kind whose objects have the wrong types fails with ClassCastException when run.
 */
package app.callbacks

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackSession
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.Surface
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.camera2.adapter.CameraUseCaseAdapter
import androidx.camera.camera2.impl.LibraryMembers
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.pipe.Request
import androidx.camera.core.CameraState
import androidx.camera.core.LegacySessionConfig
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.GroupableFeature
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.room.TransactionExecutor
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend

import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.adapter.MediaGridAdapter
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import java.util.HashSet
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import net.dravator.miniprogram.NavEvent
import net.dravator.miniprogram.core.MiniProgramWebView

/**
 * Runnable whose behaviour is selected by [kind], acting on [target] and [argument].
 */
class ActionRunnable : Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 28 reaches the final branch, which
     * finishes a JobScheduler job without asking for a reschedule.
     */
    val kind: Int
    /**
     * Its expected type depends on kind; in kinds 0 and 1 it is the latch or the event, while
     * argument is the web view.
     */
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    // Takes the two objects in the opposite order to the three-argument constructor.
    constructor(kind: Int, argument: Any?, target: Any?, dummy: Boolean) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    private fun playbackSession(listener: Any?): PlaybackSession =
        LibraryMembers.field(MediaMetricsListener::class.java, listener, "playbackSession") as PlaybackSession

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                MiniProgramWebView.runAndCountDown(target as CountDownLatch, argument as MiniProgramWebView)
            }
            1 -> {
                MiniProgramWebView.handleNavEvent(argument as MiniProgramWebView, target as NavEvent)
            }
            2 -> {
                val activity: ComponentActivity = target as FragmentActivity
                val dispatcher = argument as OnBackPressedDispatcher
                // The activity's own step that observes its lifecycle to hand the dispatcher the
                // back-invoked dispatcher once created.
                LibraryMembers.call(
                    ComponentActivity::class.java, activity, "addObserverForBackInvoker",
                    arrayOf(OnBackPressedDispatcher::class.java), dispatcher
                )
            }
            3 -> {
                (target as Consumer<CameraState>).accept((argument as CameraState))
            }
            4 -> {
                (target as CameraUseCaseAdapter.CaptureCallbackContainer).captureCallback.onCaptureSequenceAborted((argument as CameraCaptureSession), -1)
            }
            5 -> {
                (target as Request.Listener).onAborted((argument as Request))
            }
            6 -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
            }
            7 -> {
                val runnable = argument as Runnable
                val localIsThread = LibraryMembers.field(
                    UseCaseThreads::class.java, target, "isSequentialThread"
                ) as ThreadLocal<Boolean>
                // The flag is set only while the runnable runs; finally removes it even if run
                // throws, so later work on the same thread does not see it.
                localIsThread.set(true)
                try {
                    runnable.run()
                } finally {
                    localIsThread.remove()
                }
            }
            8 -> {
                ((target as Ref.ObjectRef<*>).element as CoroutineScope).cancel(null)
                ((argument as Ref.ObjectRef<*>).element as CoroutineScope).cancel(null)
            }
            9 -> {
                val cameraTask = argument as Runnable
                val countDownLatch = target as CountDownLatch
                try {
                    cameraTask.run()
                } finally {
                    // Counting down in finally releases any thread waiting on the latch even when
                    // the camera task throws.
                    countDownLatch.countDown()
                }
            }
            10 -> {
                // The processor's own output-surface step on its GL thread: gets the output's
                // surface, registers it with the renderer and records it against its SurfaceOutput.
                LibraryMembers.call(
                    DualSurfaceProcessor::class.java, target, "lambda\$onOutputSurface\$3",
                    arrayOf(SurfaceOutput::class.java), argument as SurfaceOutput
                )
            }
            11 -> {
                // The processor's own input-surface step on its GL thread: counts the input, makes
                // the primary or secondary texture's surface at the requested resolution and
                // provides it to the request.
                LibraryMembers.call(
                    DualSurfaceProcessor::class.java, target, "lambda\$onInputSurface\$1",
                    arrayOf(SurfaceRequest::class.java), argument as SurfaceRequest
                )
            }
            12 -> {
                val hashSet = HashSet<Any?>()
                val group = target as ResolvedFeatureGroup?
                group?.apply {
                    hashSet.addAll(features)
                }
                val config = argument as LegacySessionConfig
                // The resolved features go to the config's feature-selection listener.
                config.featureSelectionListener.accept(hashSet as Set<GroupableFeature>)
            }
            13 -> {
                (target as AudioSource.AudioSourceCallback).onError((argument as Throwable))
            }
            14 -> {
                with(target as ViewTransition) {
                    val setsTag = LibraryMembers.field(ViewTransition::class.java, this, "mSetsTag") as Int
                    val clearsTag = LibraryMembers.field(ViewTransition::class.java, this, "mClearsTag") as Int
                    // A key of -1 means that tag is skipped; otherwise each view gets the current
                    // nanoTime under key setsTag.
                    if (setsTag != -1) {
                        for (view in argument as Array<View?>) {
                            view!!.setTag(setsTag, System.nanoTime())
                        }
                    }
                    if (clearsTag != -1) {
                        // Views are tagged and cleared from the same array; a null entry throws at
                        // the !! before later views are touched.
                        for (view in argument as Array<View?>) {
                            view!!.setTag(clearsTag, null)
                        }
                    }
                }
            }
            15 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved((argument as Typeface))
            }
            16 -> {
                // Always fails with a NullPointerException.
                (target as DispatchQueue).javaClass
                throw NullPointerException()
            }
            17 -> {
                // The audio manager is stored in the static field before the condition variable
                // is opened.
                LibraryMembers.setField(
                    AudioManagerCompat::class.java, null, "audioManager",
                    (target as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                )
                (argument as ConditionVariable).open()
            }
            18 -> {
                playbackSession(target).run {
                    // Kinds 18 to 22 each forward one metrics event type to the listener's
                    // playback session unchanged.
                    reportTrackChangeEvent(argument as TrackChangeEvent)
                }
            }
            19 -> {
                playbackSession(target).run {
                    reportNetworkEvent(argument as NetworkEvent)
                }
            }
            20 -> {
                playbackSession(target).run {
                    reportPlaybackErrorEvent(argument as PlaybackErrorEvent)
                }
            }
            21 -> {
                playbackSession(target).run {
                    reportPlaybackMetrics(argument as PlaybackMetrics)
                }
            }
            22 -> {
                playbackSession(target).run {
                    reportPlaybackStateEvent(argument as PlaybackStateEvent)
                }
            }
            23 -> {
                // The view's own step for a new surface texture: it keeps the texture and a new
                // surface, gives every video-surface listener the new surface, then releases the
                // old pair (none on the first call).
                LibraryMembers.call(
                    SphericalGLSurfaceView::class.java, target, "lambda\$onSurfaceTextureAvailable\$1",
                    arrayOf(SurfaceTexture::class.java), argument as SurfaceTexture
                )
            }
            24 -> {
                // The player view's own step that shows a decoded image output.
                LibraryMembers.call(
                    PlayerView::class.java, target, "lambda\$onImageAvailable\$1",
                    arrayOf(Bitmap::class.java), argument as Bitmap
                )
            }
            25 -> {
                // A transaction task runs, then the executor schedules the next one even when it
                // throws.
                try {
                    (target as Runnable).run()
                } finally {
                    (argument as TransactionExecutor).scheduleNext()
                }
            }
            26 -> {
                (target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper).callback.accept((argument as WindowLayoutInfo))
            }
            27 -> {
                (target as PickerActivity).done((argument as ArrayList<String>))
            }
            28 -> {
                (target as MediaGridAdapter.MyViewHolder).media_image.setImageBitmap((argument as Bitmap?))
            }
            else -> {
                (target as JobInfoSchedulerService).jobFinished((argument as JobParameters),false)
            }
        }
    }
}
