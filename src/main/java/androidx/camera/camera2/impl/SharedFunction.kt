/*
 * Bundles three single-argument callbacks into one Function1. Each constructor fixes the selector
 * kind and fills d, e, f and the flag with that branch's inputs. Selector 0 turns a finished 3A
 * result into a FocusMeteringResult on a waiting deferred. Selector 1 draws a bitmap, optionally
 * mirrored, when a stored condition holds. Selector 2 forwards a result map to
 * ValueCallbackResultHandler. invoke casts the fields to the types its constructor stored, so it
 * works only with values built by the matching constructor.
 */
package androidx.camera.camera2.impl

import androidx.camera.camera2.pipe.Result3A
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.Logger
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.tencent.smtt.sdk.ValueCallback
import com.dravator.client.ValueCallbackResultHandler
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.Objects

/** Shared single-argument function; [kind] selects the behaviour. */
class SharedFunction : Function1<Any?, Any?> {
    @JvmField
    val kind: Int
    @JvmField
    val d: Any?
    @JvmField
    val e: Any?
    @JvmField
    val flag: Boolean
    @JvmField
    val f: Any?

    constructor(
        absBaseFragmentKt: AbsBaseFragmentKt,
        valueCallback: ValueCallback<String>,
        keys: Array<String>,
        closePage: Boolean
    ) {
        // Selector 2 stores the callback in d, the string array in e and the fragment in f.
        this.kind = 2
        this.d = valueCallback
        this.e = keys
        this.flag = closePage
        this.f = absBaseFragmentKt
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The local name fits only selector 1. For selector 0 this flag is shouldTrigger, and for
        // selector 2 it is the caller's flag passed through.
        val needFlip = this.flag
        when (this.kind) {
            0 -> {
                val throwable = p1 as Throwable?
                val deferred = this.d as CompletableDeferred<Any?>
                // A throwable completes the deferred exceptionally, and the 3A result is then never
                // read.
                if (throwable != null) {
                    Logger.e("CXCP", "Focus metering failed", throwable)
                    deferred.completeExceptionally(throwable)
                } else {
                    val result3A = (this.e as Deferred<*>).getCompleted() as Result3A
                    if (Logger.isDebugEnabled("CXCP")) {
                        Objects.toString(result3A)
                    }
                    val status = result3A.status
                    // A failed submit fails the request with "Camera is not active.", and a reached
                    // time limit answers with an unsuccessful FocusMeteringResult. Any other status
                    // builds the result with the parent control, from the AF state when
                    // shouldTrigger is set.
                    if (status == Result3A.Status.SUBMIT_FAILED) {
                        deferred.completeExceptionally(
                            CameraControl.OperationCanceledException("Camera is not active.")
                        )
                    } else if (status == Result3A.Status.TIME_LIMIT_REACHED) {
                        deferred.complete(FocusMeteringResult.emptyInstance())
                    } else {
                        val parent = this.f as FocusMeteringControl
                        deferred.complete(
                            LibraryMembers.call(
                                FocusMeteringControl::class.java, parent, "toFocusMeteringResult",
                                arrayOf(Result3A::class.java, Boolean::class.javaPrimitiveType),
                                result3A, needFlip
                            )
                        )
                    }
                }
                return Unit
            }

            1 -> {
                val contentDrawScope = p1 as ContentDrawScope
                contentDrawScope.drawContent()

                // Draws nothing extra when the stored function returns false. It is called on
                // every draw, so its answer can change between frames.
                if ((this.d as Function0<*>).invoke() as Boolean) {
                    val bitmap = this.e as ImageBitmap
                    val filter = this.f as BlendModeColorFilter
                    if (needFlip) {
                        // Mirror the bitmap horizontally while drawing it
                        val center = contentDrawScope.center
                        val drawContext = contentDrawScope.drawContext
                        val previousSize = drawContext.size
                        drawContext.canvas.save()
                        try {
                            drawContext.transform.scale(-1.0f, 1.0f, center)
                            // The same bitmap and filter are drawn on both paths; only the
                            // transform around the call differs.
                            contentDrawScope.drawImage(bitmap, colorFilter = filter)
                        } finally {
                            // Runs in finally, so the canvas and the size saved before drawing
                            // are restored even when drawing throws.
                            drawContext.canvas.restore()
                            drawContext.size = previousSize
                        }
                    } else {
                        contentDrawScope.drawImage(bitmap, colorFilter = filter)
                    }
                }
                return Unit
            }

            else -> {
                // Casts the input to a nullable string map and passes it together with the
                // callback, array, flag and fragment stored at construction. The handler's return
                // value becomes invoke's result.
                val absBaseFragmentKt = this.f as AbsBaseFragmentKt
                return ValueCallbackResultHandler.handleResult(
                    this.d as ValueCallback<String>,
                    this.e as Array<String>,
                    needFlip,
                    absBaseFragmentKt,
                    p1 as Map<String, String>?
                )
            }
        }
    }

    constructor(
        drawCondition: Function0<Boolean?>,
        needFlip: Boolean,
        bitmap: ImageBitmap,
        colorFilter: BlendModeColorFilter
    ) {
        // Selector 1 stores the draw condition in d, the bitmap in e and the color filter in f.
        this.kind = 1
        this.d = drawCondition
        this.flag = needFlip
        this.e = bitmap
        this.f = colorFilter
    }

    constructor(
        deferredOriginal: CompletableDeferred<Any?>,
        deferredAsync: Deferred<Result3A?>,
        parent: FocusMeteringControl,
        shouldTrigger: Boolean
    ) {
        // Selector 0 stores the deferred to complete in d, the 3A deferred read in invoke in e,
        // and the owning FocusMeteringControl in f.
        this.kind = 0
        this.d = deferredOriginal
        this.e = deferredAsync
        this.f = parent
        this.flag = shouldTrigger
    }
}
