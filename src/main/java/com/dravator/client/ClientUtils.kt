/*
 * Links that the mini-program client opens itself: client://<app>/pages/...
 */
package com.dravator.client

object ClientUtils {
    @JvmStatic
    fun isClientUrl(url: String?): Boolean = url != null && url.startsWith("client://")
}
