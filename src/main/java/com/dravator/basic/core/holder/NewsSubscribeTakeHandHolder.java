/*
 * A news row of a followed media account: the account's name shows beside the item, set from a
 * posted task.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

public class NewsSubscribeTakeHandHolder extends XYBaseViewHolder {

    public NewsSubscribeTakeHandHolder(@NonNull View view) {
        super(view);
    }

    /**
     * Shows the account's name only while the view still shows this item: a row recycled for
     * another item before the task ran keeps its own text.
     */
    public static void bindMediaInfo(MediaBean media, NewsItemBean bean, XYBaseViewHolder holder, SpannableTextView textView) {
        if (textView.getTag() == bean) {
            textView.setText(media.getName());
        }
    }
}
