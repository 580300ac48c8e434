/*
 * A news row with a carousel of photo cards; a tap on a card opens the channel it stands for.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.core.widget.carousel.OnScreenCarouselView;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

public class NewsMultiChannelV2BaseHolder extends XYBaseViewHolder {

    public NewsMultiChannelV2BaseHolder(@NonNull View view) {
        super(view);
    }

    public static void onCarouselItemClick(OnScreenCarouselView carouselView, PhotoCarouselCardBean bean, int position) {
        if (bean != null) {
            ARouterUtils.startPhotoCarouselCard(carouselView.getContext(), bean);
        }
    }
}
