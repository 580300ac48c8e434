/*
 * Sends a click on a media bean to a handler picked by kind. Kinds 0 and 1 go to
 * NewsCardViewHolder's item and child handlers, kind 2 goes to NewsSubscribeLiveHolder, and any
 * other value goes to NewsTwoPicHolder.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.dao.model.response.subscribe.MediaBean;

public final class MediaBeanClickListener implements View.OnClickListener {
    public final XYBaseViewHolder holder;
    public final MediaBean bean;
    /**
     * Any value above 2 or below 0 lands in the NewsTwoPicHolder branch.
     */
    public final int kind;


    public MediaBeanClickListener(XYBaseViewHolder holder, MediaBean bean, int kind) {
        this.holder = holder;
        this.bean = bean;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsCardViewHolder.onMediaClick(holder, bean, v);
                break;
            case 1:
                NewsCardViewHolder.onMediaChildClick(holder, bean, v);
                break;
            case 2:
                NewsSubscribeLiveHolder.onMediaClick(holder, bean, v);
                break;
            default:
                NewsTwoPicHolder.onMediaClick(holder, bean, v);
                break;
        }
    }
}
