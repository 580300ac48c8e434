/*
 * Packs many small deferred tasks into one Runnable: the kind code picks a branch in run, which
 * casts target and p1 to the types that branch needs and performs a short sequence of calls on
 * them, such as releasing surfaces, counting down latches, forwarding media metrics or swapping
 * textures. The objects are captured at construction and read only when run executes. A kind whose
 * objects have the wrong types fails with ClassCastException when run.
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
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.Surface
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.camera2.adapter.CameraUseCaseAdapter
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.pipe.Request
import androidx.camera.core.CameraState
import androidx.camera.core.LegacySessionConfig
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.processing.concurrent.DualOpenGlRenderer
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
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
 * Runnable whose behaviour is selected by [kind], acting on [target] and [p1].
 */
class ActionRunnable : Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 28 reaches the final branch, which
     * finishes a JobScheduler job without asking for a reschedule.
     */
    val kind: Int
    /**
     * Its expected type depends on kind; in kinds 0 and 1 it is the latch or the event, while p1
     * is the web view.
     */
    val target: Any?
    val p1: Any?

    constructor(kind: Int, target: Any?, p1: Any?) {
        this.kind = kind
        this.target = target
        this.p1 = p1
    }

    // Takes the two objects in the opposite order to the three-argument constructor.
    constructor(kind: Int, p1: Any?, target: Any?, dummy: Boolean) {
        this.kind = kind
        this.target = target
        this.p1 = p1
    }

    override fun run() {
        when (kind) {
            0 -> {
                MiniProgramWebView.runAndCountDown(target as CountDownLatch, p1 as MiniProgramWebView)
            }
            1 -> {
                MiniProgramWebView.handleNavEvent(p1 as MiniProgramWebView, target as NavEvent)
            }
            2 -> {
                val activity: ComponentActivity = target as FragmentActivity
                val dispatcher = p1 as OnBackPressedDispatcher
                // Wraps the dispatcher and activity into one object and hands it to the activity
                // lifecycle through a.
                activity.lifecycle.a(androidx.activity.f(0, dispatcher, activity))
            }
            3 -> {
                (target as Consumer<CameraState>).accept((p1 as CameraState))
            }
            4 -> {
                (target as CameraUseCaseAdapter.CaptureCallbackContainer).a.onCaptureSequenceAborted((p1 as CameraCaptureSession), -1)
            }
            5 -> {
                (target as Request.Listener).e((p1 as Request))
            }
            6 -> {
                (target as Surface).release()
                (p1 as SurfaceTexture).release()
            }
            7 -> {
                val runnable = p1 as Runnable
                val localIsThread = (target as UseCaseThreads).d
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
                ((p1 as Ref.ObjectRef<*>).element as CoroutineScope).cancel(null)
            }
            9 -> {
                val cameraTask = p1 as androidx.camera.lifecycle.a_2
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
                (target as DualSurfaceProcessor).run {
                    val surfaceOutput = p1 as SurfaceOutput
                    val outputSurface =
                        surfaceOutput.S0(
                            d,
                            androidx.camera.core.internal.a_2(
                                1,
                                this,
                                surfaceOutput
                            )
                        )
                    b.g(outputSurface)
                    // Records the created surface against its SurfaceOutput in i, after b has been
                    // given it.
                    i.put(surfaceOutput, outputSurface)
                }
            }
            11 -> {
                (target as DualSurfaceProcessor).run {
                    // Incremented before any setup, so the count rises even if a later step
                    // throws.
                    f++
                    val request = p1 as SurfaceRequest
                    val renderer: DualOpenGlRenderer = b
                    GLUtils.d(renderer.a, true)
                    GLUtils.c(renderer.c)
                    val isPrimary = request.f
                    // The request's f flag picks texture n or o, so the two inputs render to
                    // separate textures.
                    val textureId = if (isPrimary) renderer.n else renderer.o
                    val surfaceTexture = SurfaceTexture(textureId)
                    val requestResolution = request.b
                    // Sizes the texture buffer to the requested resolution, e.g. 1920 by 1080 for
                    // a 1920x1080 request.
                    surfaceTexture.setDefaultBufferSize(
                        requestResolution.width,
                        requestResolution.height
                    )
                    val surface = Surface(surfaceTexture)
                    request.a(
                        surface,
                        d,
                        androidx.camera.core.processing.concurrent.a_2(this, surfaceTexture, surface)
                    )
                    // Only the secondary texture gets a frame-available listener, this processor
                    // with its callbacks delivered via e; the primary texture is just kept in j.
                    if (isPrimary) {
                        j = surfaceTexture
                    } else {
                        k = surfaceTexture
                        surfaceTexture.setOnFrameAvailableListener(
                            this,
                            e
                        )
                    }
                }
            }
            12 -> {
                val hashSet = HashSet<Any?>()
                val group = target as ResolvedFeatureGroup?
                group?.apply {
                    hashSet.addAll(a)
                }
                val config = p1 as LegacySessionConfig
                config.g::class.java
            }
            13 -> {
                (target as AudioSource.AudioSourceCallback).onError((p1 as Throwable))
            }
            14 -> {
                with(target as ViewTransition) {
                    // A key of -1 means that tag is skipped; otherwise each view gets the current
                    // nanoTime under key p.
                    if (p != -1) {
                        for (view in p1 as Array<View?>) {
                            view!!.setTag(p, System.nanoTime())
                        }
                    }
                    if (q != -1) {
                        // Views are tagged and cleared from the same array; a null entry throws at
                        // the !! before later views are touched.
                        for (view in p1 as Array<View?>) {
                            view!!.setTag(q, null)
                        }
                    }
                }
            }
            15 -> {
                (target as ResourcesCompat.FontCallback).c((p1 as Typeface))
            }
            16 -> {
                // Always fails with a NullPointerException.
                (target as DispatchQueue).javaClass
                throw NullPointerException()
            }
            17 -> {
                // The audio manager is stored in the static field before e is called on the
                // condition variable.
                AudioManagerCompat.a = (target as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                (p1 as ConditionVariable).e()
            }
            18 -> {
                (target as MediaMetricsListener).run {
                    // Kinds 18 to 22 each forward one metrics event type to e unchanged.
                    e.reportTrackChangeEvent(p1 as TrackChangeEvent)
                }
            }
            19 -> {
                (target as MediaMetricsListener).run {
                    e.reportNetworkEvent(p1 as NetworkEvent)
                }
            }
            20 -> {
                (target as MediaMetricsListener).run {
                    e.reportPlaybackErrorEvent(p1 as PlaybackErrorEvent)
                }
            }
            21 -> {
                (target as MediaMetricsListener).run {
                    e.reportPlaybackMetrics(p1 as PlaybackMetrics)
                }
            }
            22 -> {
                (target as MediaMetricsListener).run {
                    e.reportPlaybackStateEvent(p1 as PlaybackStateEvent)
                }
            }
            23 -> {
                (target as SphericalGLSurfaceView).run {
                    val oldSurfaceTexture = h
                    val oldSurface = i
                    h = p1 as SurfaceTexture
                    i = Surface((p1 as SurfaceTexture))
                    for (listener in b) {
                        // Old objects are released only after every listener has been given the
                        // new surface; on the first call both old values are null and nothing is
                        // released.
                        listener.d(i)
                    }
                    oldSurfaceTexture?.release()
                    oldSurface?.release()
                }
            }
            24 -> {
                // Kinds 24 and 25 only pass both objects to static helpers, PlayerView's with the
                // view first and TransactionExecutor's with the runnable first.
                PlayerView.a(target as PlayerView, p1 as Bitmap)
            }
            25 -> {
                TransactionExecutor.a((target as Runnable),(p1 as TransactionExecutor))
            }
            26 -> {
                (target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper).c.accept((p1 as WindowLayoutInfo))
            }
            27 -> {
                (target as PickerActivity).l((p1 as ArrayList<String>))
            }
            28 -> {
                (target as MediaGridAdapter.MyViewHolder).d.setImageBitmap((p1 as Bitmap))
            }
            else -> {
                (target as JobInfoSchedulerService).jobFinished((p1 as JobParameters),false)
            }
        }
    }
}
