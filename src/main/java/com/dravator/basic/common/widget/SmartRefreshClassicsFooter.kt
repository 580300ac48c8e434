/*
 * The app's default load-more footer: one line of text that follows the loading state and shows
 * XHClassicsFooter.noMoreDataText when there is no more data.
 */
package com.dravator.basic.common.widget

import android.content.Context
import com.dravator.basic.common.R
import com.dravator.xinhuasdk.smartrefresh.footer.XHClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class SmartRefreshClassicsFooter(context: Context) : RefreshTextComponent(context, R.string.refresh_footer_pulling), RefreshFooter {

    /**
     * How long, in ms, the finished text stays before the footer closes.
     */
    @JvmField
    var finishDuration = 500

    private var noMoreData = false

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        when (newState) {
            RefreshState.None, RefreshState.PullUpToLoad -> titleView.setText(R.string.refresh_footer_pulling)
            RefreshState.ReleaseToLoad -> titleView.setText(R.string.refresh_footer_release)
            RefreshState.Loading, RefreshState.LoadReleased -> titleView.setText(R.string.refresh_footer_loading)
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (noMoreData) return 0
        titleView.setText(R.string.refresh_footer_finish)
        return finishDuration
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        titleView.text = if (noMoreData) XHClassicsFooter.noMoreDataText else context.getString(R.string.refresh_footer_pulling)
        return true
    }
}
