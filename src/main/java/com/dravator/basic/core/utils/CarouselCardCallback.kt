/*
 * Handles three callbacks chosen by actionType. The first is a timer tick that smooth-scrolls a
 * visible carousel to its last card. The second is a permission result that opens a scanner when
 * granted, and the third is a geolocation decision forwarded to a web view callback. target and
 * data change meaning with the type, so each branch casts them to what it needs.
 */
package com.dravator.basic.core.utils

import android.app.Activity
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.dravator.basic.common.service.ScanService

public class CarouselCardCallback internal constructor(
    public val actionType: Int,
    public val target: Any,
    public val data: Any
) : (Any) -> Any? {

    public override fun invoke(input: Any) {
        when (actionType) {
            0 -> {
                input as Long
                val recyclerView: RecyclerView = target as RecyclerView
                if (recyclerView.isAttachedToWindow) {
                    val localVisibleRect = Rect()
                    recyclerView.getLocalVisibleRect(localVisibleRect)
                    // Only a list whose visible area starts at its own left edge is scrolled.
                    if (localVisibleRect.left == 0) {
                        val carouselSmoothScroller = CarouselSmoothUtil.CardSmoothScroller(recyclerView.context)
                        // data is the adapter. A null or empty adapter gives target 0, and 6 items
                        // give 5. A new scroller is built on every tick.
                        carouselSmoothScroller.targetPosition = (data as RecyclerView.Adapter<*>?)?.itemCount?.minus(1)?.coerceAtLeast(0) ?: 0
                        recyclerView.layoutManager?.startSmoothScroll(carouselSmoothScroller)
                    }
                }
            }
            1 -> {
                if (input as Boolean) {
                    // A denial does nothing here. data is the function that receives the scan
                    // result string.
                    val service = com.taobao.weex.utils.ARouterHelper.findService(ScanService::class.java) as ScanService
                    @Suppress("UNCHECKED_CAST")
                    service.scan(target as Activity, data as (String) -> Unit)
                }
            }
            else -> {
                // data is the origin, and false as the third argument means the decision is not
                // retained.
                val result = input as Boolean
                (target as GeolocationPermissionsCallback).invoke(data as String, result, false)
            }
        }
    }
}
