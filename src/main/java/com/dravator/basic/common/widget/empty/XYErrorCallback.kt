/*
 * The news app's page state "加载失败，点击重试" for EmptyLoad.
 */
package com.dravator.basic.common.widget.empty

import android.content.Context
import android.view.View
import com.dravator.basic.common.R
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback

class XYErrorCallback : Callback() {
    override fun onCreateView(context: Context): View = stateText(context, R.string.xy_empty_error)
}
