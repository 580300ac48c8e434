/*
 * A refresh header or footer that is one centred line of text, padded 16dp above and below.
 */
package com.dravator.basic.common.widget

import android.content.Context
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Passes no attributes and style 0 to SimpleComponent, so the look is set only in code here.
 */
abstract class RefreshTextComponent(context: Context, @StringRes text: Int) : SimpleComponent(context, null, 0) {

    val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(text)
    }

    init {
        // Translate makes the component move in with the content as it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate
        // 16dp converted to pixels and truncated; at density 2.75 this gives 44 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        titleView.setPadding(0, padding, 0, padding)
        // Full width lets the centred text sit in the middle of the component.
        addView(titleView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }
}
