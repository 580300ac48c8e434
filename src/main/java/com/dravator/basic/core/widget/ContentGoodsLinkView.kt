/*
 * The goods link bound to a picture or short video; a tap opens the link when there is one.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.ClickDispatcher2
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult

class ContentGoodsLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    @JvmField
    var bindData: ShortVideoBindDataResult? = null

    init {
        setOnClickListener(ClickDispatcher2(16, this))
    }
}
