/*
 * The app's default pull-to-refresh header: one line of text that follows the refresh state.
 */
package com.dravator.basic.common.widget

import android.content.Context
import com.dravator.basic.common.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class SmartRefreshHeaderView(context: Context) : RefreshTextComponent(context, R.string.refresh_header_pulling), RefreshHeader {

    /**
     * Only the states listed change the text; any other state keeps the text of the last one.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> titleView.setText(R.string.refresh_header_pulling)
            RefreshState.ReleaseToRefresh -> titleView.setText(R.string.refresh_header_release)
            // RefreshReleased shows the refreshing text too, so it appears as soon as the finger
            // lifts, before Refreshing begins.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> titleView.setText(R.string.refresh_header_refreshing)
            else -> {}
        }
    }

    /**
     * The finished text is shown whether or not the refresh succeeded, since success is not read.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        titleView.setText(R.string.refresh_header_finish)
        // The header keeps the finished text for 500 ms before closing; unlike the footer this
        // delay is fixed.
        return 500
    }
}
