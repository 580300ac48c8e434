/*
 * A news item of the today list; its item and source taps act as a flash's, and a tap on the row
 * opens its item.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsTodayHolder extends NewsFlashTodayHolder {

    public NewsTodayHolder(@NonNull View view) {
        super(view);
    }

    /** A tap on the row opens the item its view carries as its tag. */
    public static void onItemClick(NewsTodayHolder holder, View v) {
        onNewsClick(holder, (NewsItemBean) holder.itemView.getTag(), v);
    }
}
