/*
 * A news row with a horizontal carousel of photo cards; a tap on a card opens the channel it stands for.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

public class NewsCarouselPhotoHorizontalHolder extends XYBaseViewHolder {

    public NewsCarouselPhotoHorizontalHolder(@NonNull View view) {
        super(view);
    }

    public static void onCarouselItemClick(NewsCarouselPhotoHorizontalHolder h, NewsItemBean item, XYBaseViewHolder holder, PhotoCarouselCardBean bean, int position) {
        ARouterUtils.startPhotoCarouselCard(holder.itemView.getContext(), bean);
    }
}
