/*
 * One page state of an EmptyLoad (loading, no data, error, no network). Instances are shared
 * through EmptyLoad.callbackMap, so each EmptyLoad asks for its own view with onCreateView.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

abstract class Callback {

    /** 创建该页面状态的视图 */
    abstract fun onCreateView(context: Context): View

    /** Whether a tap on this state's view asks the page to reload; a loading state does not. */
    open fun reloadOnClick(): Boolean = true

    /** 页面状态视图被点击，请求重新加载 */
    interface OnReloadListener {
        fun onReload(v: View)
    }

    /** A centred line of text, the view of each state that only tells the user what happened. */
    protected fun stateText(context: Context, @StringRes text: Int): View =
        TextView(context).apply {
            gravity = Gravity.CENTER
            setText(text)
        }
}
