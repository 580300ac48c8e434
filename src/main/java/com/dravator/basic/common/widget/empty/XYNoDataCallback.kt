/*
 * The news app's page state "暂无数据" for EmptyLoad.
 */
package com.dravator.basic.common.widget.empty

import android.content.Context
import android.view.View
import com.dravator.basic.common.R
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback

class XYNoDataCallback : Callback() {
    override fun onCreateView(context: Context): View = stateText(context, R.string.xy_empty_no_data)
}
