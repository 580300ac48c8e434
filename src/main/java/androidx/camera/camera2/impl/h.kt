/*
 * Wraps one of nine deferred actions in a Runnable to be posted and run later: b selects the
 * action, d holds the object it acts on, and c is the one int passed along. Construction only
 * stores values. run casts d to the type its branch expects, so a selector paired with the wrong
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

/** Runs a deferred call on the wrapped target [d]; [b] selects the call and [c] is its int argument. */
class h : Runnable {
    @JvmField
    val b: Int
    @JvmField
    val d: Any?
    @JvmField
    val c: Int

    constructor(valueCode: Int, valueType: Int, callback: Any?) {
        this.b = valueType
        this.d = callback
        this.c = valueCode
    }

    /**
     * Fixed to selector 1: run sets the running thread's priority to valueCode, then runs the
     * wrapped runnable on that same thread.
     */
    constructor(runnable: Runnable, valueCode: Int) {
        this.b = 1
        this.c = valueCode
        this.d = runnable
    }


    override fun run() {
        when (b) {
            0 -> {
                val handler = this.d as CameraCaptureCallback
                handler.onCaptureCancelled(c)
            }

            1 -> {
                Process.setThreadPriority(c)
                val state = this.d as Runnable
                state.run()
            }

            2 -> {
                val flags = this.d as ResourcesCompat.FontCallback
                flags.onFontRetrievalFailed(c)
            }

            3 -> {
                val params = this.d as AudioRendererEventListener.EventDispatcher
                params.audioSessionIdChanged(c)
            }

            4 -> {
                val comment = this.d as MaterialButton
                comment.setIconSize(c)
            }

            5 -> {
                val comment = this.d as SideSheetBehavior<View>
                comment.setState(c)
            }

            6 -> {
                JsObject.dispatchCode(this.d as JsObject, c)
            }

            7 -> {
                val mediaNewsItemBean = this.d as SplashAdvertFragment
                if (mediaNewsItemBean.isAdded && mediaNewsItemBean.view != null) {
                    // Advances only if the pager still shows page c: posted with c = 2, a pager on
                    // page 2 moves to 3, but a pager the user already moved to page 4 is left
                    // alone.
                    if (mediaNewsItemBean.viewPager.currentItem == c) {
                        mediaNewsItemBean.viewPager.currentItem = c + 1
                    }
                }
            }
            else -> {
                val carousel = this.d as CarouselView4
                val count = carousel.adapter?.itemCount ?: 0

                if (count > 0) {
                    // Clamps only from above, so c = 7 with 5 items becomes 4.
                    var fixedPos = if (c > count - 1) count - 1 else c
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
