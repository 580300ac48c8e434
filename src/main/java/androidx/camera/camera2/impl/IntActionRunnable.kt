/*
 * Wraps one of nine deferred actions in a Runnable to be posted and run later: kind selects the
 * action, target holds the object it acts on, and value is the one int passed along. Construction only
 * stores values. run casts target to the type its branch expects, so a selector paired with the wrong
 * target throws a ClassCastException only when it runs, not when it is built.
 */
package androidx.camera.camera2.impl

import android.os.Process
import android.view.View
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.SideSheetBehavior
import com.dravator.basic.core.js.JsObject
import com.dravator.basic.main.launch.SplashAdvertFragment
import com.dravator.carousel.CarouselView4

/** Runs a deferred call on the wrapped [target]; [kind] selects the call and [value] is its int argument. */
class IntActionRunnable : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val value: Int

    constructor(valueCode: Int, valueType: Int, callback: Any?) {
        this.kind = valueType
        this.target = callback
        this.value = valueCode
    }

    /**
     * Fixed to selector 1: run sets the running thread's priority to valueCode, then runs the
     * wrapped runnable on that same thread.
     */
    constructor(runnable: Runnable, valueCode: Int) {
        this.kind = 1
        this.value = valueCode
        this.target = runnable
    }


    override fun run() {
        when (kind) {
            0 -> {
                val callback = this.target as CameraCaptureCallback
                callback.onCaptureCancelled(value)
            }

            1 -> {
                Process.setThreadPriority(value)
                val runnable = this.target as Runnable
                runnable.run()
            }

            2 -> {
                val fontCallback = this.target as ResourcesCompat.FontCallback
                fontCallback.onFontRetrievalFailed(value)
            }

            3 -> {
                val dispatcher = this.target as AudioRendererEventListener.EventDispatcher
                dispatcher.audioSessionIdChanged(value)
            }

            4 -> {
                val button = this.target as MaterialButton
                button.setIconSize(value)
            }

            5 -> {
                val behavior = this.target as SideSheetBehavior<View>
                behavior.setState(value)
            }

            6 -> {
                JsObject.dispatchCode(this.target as JsObject, value)
            }

            7 -> {
                val fragment = this.target as SplashAdvertFragment
                if (fragment.isAdded && fragment.view != null) {
                    // Advances only if the pager still shows page value: posted with value = 2, a pager on
                    // page 2 moves to 3, but a pager the user already moved to page 4 is left
                    // alone.
                    if (fragment.viewPager.currentItem == value) {
                        fragment.viewPager.currentItem = value + 1
                    }
                }
            }
            else -> {
                val carousel = this.target as CarouselView4
                val count = carousel.adapter?.itemCount ?: 0

                if (count > 0) {
                    // Clamps only from above, so value = 7 with 5 items becomes 4.
                    var fixedPos = if (value > count - 1) count - 1 else value
                    // In loop mode the position is shifted into the middle of the virtual item range
                    val focusPosition = if (carousel.canLoop()) count * 512 + fixedPos else fixedPos
                    // With looping, 5 items and position 2 give 5 * 512 + 2 = 2562, which is 2
                    // modulo 5 and so lands on the same item.
                    CarouselView4.scrollToItem(carousel, focusPosition, false, 0)
                    // Stores the unshifted index, since the position scrolled to may be the
                    // virtual one.
                    carousel.realPosition = fixedPos
                    if (carousel.playAuto) carousel.startAutoPlay()
                }

            }
        }
    }
}
