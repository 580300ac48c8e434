/*
 * The comment bar under an article or video; its listener is told when a comment is sent, with
 * the view tapped and the text typed.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface IClickListener {
        fun submitComment(selfView: View?, commentTxt: String?)
    }
}
