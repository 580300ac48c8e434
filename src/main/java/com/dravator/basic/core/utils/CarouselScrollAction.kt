/*
 * Reacts to either a carousel timer tick or a permission result, chosen by actionType, and target,
 * data and callback carry different objects for each type. For type 0 the input is an elapsed tick
 * count, target is the RecyclerView, data is a reusable Rect and callback is a CardSmoothScroller
 * that is retargeted and started on each tick. For other types the input maps permissions to grant
 * flags, target holds an optional dialog, data is a CarouselCardCallback and callback is a
 * no-argument function that runs on denial.
 */
package com.dravator.basic.core.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravator.zxing.view.PermissionApplyInformDialog
import kotlin.jvm.internal.Ref

internal class CarouselScrollAction(
    private val target: Any,
    private val data: Any,
    private val actionType: Int,
    private val callback: Any
) : (Any) -> Any? {

    override fun invoke(input: Any) {
        when (actionType) {
            0 -> {
                val elapsed = input as Long
                val recyclerView = target as RecyclerView
                // Lists that are detached or partly off-screen are skipped. A left of 0 means the
                // visible rect starts at the list's own left edge.
                if (recyclerView.isAttachedToWindow) {
                    val localRect = data as Rect
                    recyclerView.getLocalVisibleRect(localRect)
                    if (localRect.left == 0) {
                        val tick = elapsed.toInt()
                        var targetPosition = 0
                        var itemCount = recyclerView.adapter?.itemCount ?: 0
                        // With two or fewer items the target stays 0, so the scroll goes back to
                        // the first card.
                        if (itemCount > 2) {
                            // Advance to the next card, wrapping back to the first after the last one
                            if (recyclerView.layoutManager is LinearLayoutManager) {
                                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                                val nextPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1
                                // With 5 items and item 2 fully visible, next is 3, which differs
                                // from 4, so 3 is targeted. With item 3 visible, next is 4, which
                                // equals 4, so the target stays 0 and the carousel returns to the
                                // start.
                                itemCount--
                                if (nextPosition != itemCount) {
                                    targetPosition = nextPosition
                                }
                            } else {
                                itemCount--
                                targetPosition = tick % itemCount
                            }
                        }
                        val scroller = callback as CarouselCardUtil.CardSmoothScroller
                        scroller.targetPosition = targetPosition
                        recyclerView.layoutManager?.startSmoothScroll(scroller)
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = input as Map<String, Boolean>
                // The dialog comes out of a Ref holder and is dismissed only if one was stored.
                val dialog = (target as Ref.ObjectRef<*>).element as PermissionApplyInformDialog?
                if (dialog != null) {
                    dialog.dismiss()
                }
                val permissionCallback = data as CarouselCardCallback
                // A single denied permission counts as a refusal: the callback gets false and the
                // denial function runs. Only a map with no false value reports true, and that
                // includes an empty map.
                if (result.containsValue(false)) {
                    permissionCallback.invoke(false)
                    (callback as Function0<*>).invoke()
                } else {
                    permissionCallback.invoke(true)
                }
            }
        }
    }
}
