/*
 * Bundles three single-argument callbacks into one Function1. Each constructor fixes the selector
 * b and fills d, e, f and the flag c with that branch's inputs. Selector 0 turns a finished 3A
 * result into a FocusMeteringResult on a waiting deferred. Selector 1 draws a bitmap, optionally
 * mirrored, when a stored condition holds. Selector 2 forwards a result map to
 * ValueCallbackResultHandler. invoke casts the fields to the types its constructor stored, so it
 * works only with values built by the matching constructor.
 */
package androidx.camera.camera2.impl

import android.hardware.camera2.CaptureResult
import androidx.camera.camera2.adapter.m_2
import androidx.camera.camera2.pipe.AfMode
import androidx.camera.camera2.pipe.FrameMetadata
import androidx.camera.camera2.pipe.Result3A
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.Logger
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.tencent.smtt.sdk.ValueCallback
import com.dravator.client.ValueCallbackResultHandler
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.util.Objects

/** Shared single-argument function; [b] selects the behaviour. */
class o : Function1<Any?, Any?> {
    @JvmField
    val b: Int
    @JvmField
    val d: Any?
    @JvmField
    val e: Any?
    @JvmField
    val c: Boolean
    @JvmField
    val f: Any?

    constructor(
        absBaseFragmentKt: AbsBaseFragmentKt,
        valueCallback: ValueCallback<String>,
        shouldOverrideUrlLoading: Array<String>,
        c: Boolean
    ) {
        // Selector 2 stores the callback in d, the string array in e and the fragment in f.
        this.b = 2
        this.d = valueCallback
        this.e = shouldOverrideUrlLoading
        this.c = c
        this.f = absBaseFragmentKt
    }

    override fun invoke(p1: Any?): Any? {
        // The local name fits only selector 1. For selector 0 this flag is shouldTrigger, and for
        // selector 2 it is the caller's flag passed through.
        val needFlip = this.c
        when (this.b) {
            0 -> {
                val throwable = p1 as Throwable?
                val deferred = this.d as CompletableDeferred<Any?>
                // A throwable is passed to the deferred's t, and the 3A result is then never read.
                if (throwable != null) {
                    Logger.e()
                    deferred.t(throwable)
                } else {
                    val result3A = (this.e as Deferred<*>).c() as Result3A
                    if (Logger.a("CXCP")) {
                        Objects.toString(result3A)
                    }
                    val status = result3A.a
                    // Status 4 fails the request with "Camera is not active.", and status 2
                    // answers with an empty FocusMeteringResult. Any other status builds the
                    // result with the parent control.
                    if (status == 4) {
                        m_2.B("Camera is not active.", deferred)
                    } else if (status == 2) {
                        deferred.v(FocusMeteringResult())
                    } else {
                        val parent = this.f as FocusMeteringControl
                        val result: FocusMeteringResult
                        if (result3A.a == 0) {
                            val frameMetadata: FrameMetadata? = result3A.b
                            if (frameMetadata != null) {
                                val key = CaptureResult.CONTROL_AF_STATE
                                val afState = frameMetadata.v(key) as Int?
                            }
                            if (needFlip) {
                                val afModes = parent.m
                                if (afModes != null) {
                                    afModes.contains(AfMode(1))
                                }
                            }
                            result = FocusMeteringResult()
                        } else {
                            result = FocusMeteringResult()
                        }
                        // Every path that reaches here passes exactly one result to the deferred's
                        // v.
                        deferred.v(result)
                    }
                }
                return Unit
            }

            1 -> {
                val contentDrawScope = p1 as ContentDrawScope
                contentDrawScope.U0()

                // Draws nothing extra when the stored function returns false. It is called on
                // every draw, so its answer can change between frames.
                if ((this.d as Function0<*>).invoke() as Boolean) {
                    val bitmap = this.e as ImageBitmap
                    val filter = this.f as BlendModeColorFilter
                    if (needFlip) {
                        // Mirror the bitmap horizontally while drawing it
                        val size = contentDrawScope.M0()
                        val drawContext = contentDrawScope.H0()
                        val previousSize = drawContext.d()
                        drawContext.a().p()
                        try {
                            drawContext.a.e(size, -1.0f, 1.0f)
                            // The same bitmap and filter are drawn on both paths; only the
                            // transform around the call differs.
                            DrawScope.h1(contentDrawScope, bitmap, 0L, 0.0f, filter, 0, 46)
                        } finally {
                            // Runs in finally, so the size saved before drawing is passed back to
                            // b_2.w even when drawing throws.
                            androidx.compose.animation.b_2.w(drawContext, previousSize)
                        }
                    } else {
                        DrawScope.h1(contentDrawScope, bitmap, 0L, 0.0f, filter, 0, 46)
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
        localLanguage: Function0<Boolean?>,
        needFlip: Boolean,
        selectedSourcesLocation: ImageBitmap,
        errorCoordinatesLocation: BlendModeColorFilter
    ) {
        // Selector 1 stores the draw condition in d, the bitmap in e and the color filter in f.
        this.b = 1
        this.d = localLanguage
        this.c = needFlip
        this.e = selectedSourcesLocation
        this.f = errorCoordinatesLocation
    }

    constructor(
        deferredOriginal: CompletableDeferred<Any?>,
        deferredAsync: Deferred<Result3A?>,
        parent: FocusMeteringControl,
        shouldTrigger: Boolean
    ) {
        // Selector 0 stores the deferred to complete in d, the 3A deferred read in invoke in e,
        // and the owning FocusMeteringControl in f.
        this.b = 0
        this.d = deferredOriginal
        this.e = deferredAsync
        this.f = parent
        this.c = shouldTrigger
    }
}
