/*
 * The app's default pull-to-refresh header: one line of text that follows the refresh state.
 */
package com.dravator.basic.common.widget

import android.content.Context
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravator.basic.common.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class SmartRefreshHeaderView(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {

    val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.refresh_header_pulling)
    }

    init {
        mSpinnerStyle = SpinnerStyle.Translate
        val padding = (16 * resources.displayMetrics.density).toInt()
        titleView.setPadding(0, padding, 0, padding)
        addView(titleView, RelativeLayout.LayoutParams(-1, -2))
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> titleView.setText(R.string.refresh_header_pulling)
            RefreshState.ReleaseToRefresh -> titleView.setText(R.string.refresh_header_release)
            RefreshState.Refreshing, RefreshState.RefreshReleased -> titleView.setText(R.string.refresh_header_refreshing)
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        titleView.setText(R.string.refresh_header_finish)
        return 500
    }
}
