/*
 * The picture source choice a web page asks for: camera, album or cancel; each closes the choice.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ClickDispatcher2
import com.dravator.basic.core.R

class JsChooseImagePopView(context: Context) : LinearLayout(context) {
    @JvmField
    var onImageItemListener: OnImageItemListener? = null

    init {
        orientation = VERTICAL
        // Each row and the cancel row hand their clicks to a ClickDispatcher2 built with this
        // view, and only the view ids set here differ between them.
        for ((id, text) in listOf(R.id.tv_camera to R.string.choose_image_camera, R.id.tv_album to R.string.choose_image_album)) {
            addView(TextView(context).apply {
                this.id = id
                setText(text)
                setOnClickListener(ClickDispatcher2(18, this@JsChooseImagePopView))
            })
        }
        // The cancel entry is a container with its own id, so a tap anywhere on the row counts,
        // not only a tap on its text.
        addView(LinearLayout(context).apply {
            id = R.id.ll_cancel
            addView(TextView(context).apply { setText(R.string.choose_image_cancel) })
            setOnClickListener(ClickDispatcher2(18, this@JsChooseImagePopView))
        })
    }

    /**
     * The choice closes by detaching from its parent; nothing happens when it has no ViewGroup
     * parent.
     */
    fun dismissPop() {
        (parent as? ViewGroup)?.removeView(this)
    }

    interface OnImageItemListener {
        fun onCamera()
        fun onAlbum()
    }
}
