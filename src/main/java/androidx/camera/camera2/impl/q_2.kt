/*
 * Completion handler for a still capture. It either launches the propagate-or-enqueue coroutine
 * for the same request, or passes the outcome to the request's own deferred.
 */
package androidx.camera.camera2.impl

import androidx.camera.core.ImageCaptureException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.JobSupport

class q_2(
    @JvmField val b: StillCaptureRequestControl,
    @JvmField val c: Deferred<Any?>,
    @JvmField val d: StillCaptureRequestControl.CaptureRequest,
    @JvmField val e: UseCaseCameraRequestControl
) : Function1<Throwable?, Unit> {
    override operator fun invoke(th: Throwable?) {
        val captureRequest = this.d
        // Only an ImageCaptureException whose b is 3 takes the coroutine path. Any other outcome,
        // including a null throwable, finishes the request here.
        if (th is ImageCaptureException && th.b == 3) {
            val value = this.b
            BuildersKt.d(
                value.b.f, null, null,
                `StillCaptureRequestControl$propagateResultOrEnqueueRequest$1$1`(
                    value, this.e, captureRequest, null
                ), 3
            )
        } else {
            val deferred = captureRequest.d
            val requestControl = this.c
            if (th != null) {
                // Cancellation goes to the request job's a, and other failures go to t. Success
                // passes the source deferred's c value to v.
                if (th is CancellationException) {
                    (deferred as JobSupport).a(th)
                } else {
                    deferred.t(th)
                }
            } else {
                deferred.v(requestControl.c())
            }
        }
    }
}
