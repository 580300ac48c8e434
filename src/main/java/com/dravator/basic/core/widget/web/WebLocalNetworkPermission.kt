/*
 * A web page's request to reach the local network: the latest request waiting for the answer,
 * whether the permission is being asked, the page's fragment and the id of the current page load
 * (an answer for an older load is dropped).
 */
package com.dravator.basic.core.widget.web

import com.dravator.basic.core.base.BaseWebViewFragment

class WebLocalNetworkPermission(val fragment: BaseWebViewFragment, var requestId: Int) {
    var pendingRequest: String? = null
    var requesting: Boolean = false
}
