/*
 * Page-state layer over a content view. Built, it takes the content's place in its parent and holds
 * the content; show(type) lays the view of the callback committed under that type over the
 * content, and any other type shows the content again. A tap on a state view that reloads goes to
 * the builder's reload listener. The callbacks are set once for the app: callbackMap filled, then
 * BeforehandPageCallbackConfig.commit() puts those with keys below maxPages in force.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback
import java.util.concurrent.ConcurrentHashMap

class EmptyLoad private constructor(
    private val content: View,
    private val reloadListener: Callback.OnReloadListener?,
) : FrameLayout(content.context) {

    private var stateView: View? = null

    init {
        (content.parent as ViewGroup?)?.let { parent ->
            val index = parent.indexOfChild(content)
            val params = content.layoutParams
            parent.removeViewAt(index)
            parent.addView(this, index, params)
        }
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * 显示指定类型的页面状态；没有对应回调的类型（如 maxPages）显示内容
     */
    fun show(type: Int) {
        stateView?.let(::removeView)
        stateView = null
        val callback = pages[type]
        if (callback == null) {
            content.visibility = View.VISIBLE
            return
        }
        content.visibility = View.INVISIBLE
        val view = callback.onCreateView(context)
        if (callback.reloadOnClick()) {
            view.setOnClickListener { reloadListener?.onReload(it) }
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        stateView = view
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // When the host takes its content away (a fragment's view being removed), the layer leaves too.
        if (child === content) (parent as ViewGroup?)?.removeView(this)
    }

    /**
     * 页面回调的预先配置：[maxPages] 为页面状态个数，commit 后生效
     */
    class BeforehandPageCallbackConfig {
        var maxPages = 0

        fun commit() {
            pages = callbackMap.filterKeys { it in 0 until maxPages }
        }
    }

    /**
     * The content is contentView, else the content view of the activity given as context.
     */
    class Builder {
        private var host: Context? = null
        var contentView: View? = null
        var reloadListener: Callback.OnReloadListener? = null

        fun setContext(context: Context) = apply { host = context }

        fun setRetry(retry: (View?) -> Unit) = apply {
            reloadListener = object : Callback.OnReloadListener {
                override fun onReload(v: View) = retry(v)
            }
        }

        fun build(): EmptyLoad {
            val content = contentView
                ?: (host as Activity).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            return EmptyLoad(content, reloadListener)
        }
    }

    companion object {
        /** 页面状态回调，key 为状态类型 */
        val callbackMap: MutableMap<Int, Callback> = ConcurrentHashMap()

        private var pages: Map<Int, Callback> = emptyMap()

        @JvmStatic
        fun builder() = Builder()

        @JvmStatic
        fun newBuilder() = Builder()
    }
}
