/*
 * Completion handler for a still capture. It either launches the propagate-or-enqueue coroutine
 * for the same request, or passes the outcome to the request's own deferred.
 */
package androidx.camera.camera2.impl

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

class StillCaptureCompletionHandler(
    @JvmField val stillCaptureControl: StillCaptureRequestControl,
    @JvmField val sourceDeferred: Deferred<Any?>,
    @JvmField val captureRequest: StillCaptureRequestControl.CaptureRequest,
    @JvmField val requestControl: UseCaseCameraRequestControl
) : Function1<Throwable?, Unit> {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(th: Throwable?) {
        // Only an ImageCaptureException for a closed camera takes the coroutine path. Any other
        // outcome, including a null throwable, finishes the request here.
        if (th is ImageCaptureException && th.imageCaptureError == ImageCapture.ERROR_CAMERA_CLOSED) {
            val threads = LibraryMembers.field(StillCaptureRequestControl::class.java, stillCaptureControl, "threads") as UseCaseThreads
            // The library's own coroutine body for this step, which Kotlin source cannot name.
            val block = Class.forName(
                "androidx.camera.camera2.impl.StillCaptureRequestControl\$propagateResultOrEnqueueRequest\$1\$1"
            ).declaredConstructors.single().run {
                isAccessible = true
                newInstance(stillCaptureControl, requestControl, captureRequest, null)
            } as Function2<CoroutineScope, Continuation<Unit>, Any?>
            threads.scope.launch(block = block as suspend CoroutineScope.() -> Unit)
        } else {
            val deferred = LibraryMembers.field(
                StillCaptureRequestControl.CaptureRequest::class.java, captureRequest, "result"
            ) as CompletableDeferred<Any?>
            if (th != null) {
                // Cancellation cancels the request's deferred, and other failures complete it
                // exceptionally. Success passes the source deferred's completed value on.
                if (th is CancellationException) {
                    deferred.cancel(th)
                } else {
                    deferred.completeExceptionally(th)
                }
            } else {
                deferred.complete(sourceDeferred.getCompleted())
            }
        }
    }
}
