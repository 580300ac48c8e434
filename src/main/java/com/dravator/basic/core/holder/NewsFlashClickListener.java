/*
 * Routes a click on a news item to one of three holder types by kind. Kinds 0 and 1 go to
 * NewsFlashTodayHolder's item and child handlers, kinds 2 and 3 to NewsTodayHolder's, and any
 * other value to NewsVideoDarkHolder.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

public final class NewsFlashClickListener implements View.OnClickListener {
    public final XYBaseViewHolder holder;
    public final NewsItemBean bean;
    public final int kind;

    /**
     * Takes kind before the bean, unlike the field order, so callers must pass the int second.
     */
    public NewsFlashClickListener(XYBaseViewHolder holder, int kind, NewsItemBean bean) {
        this.holder = holder;
        this.kind = kind;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                NewsFlashTodayHolder.onNewsClick(holder, bean, v);
                break;
            case 1:
                NewsFlashTodayHolder.onNewsChildClick(holder, bean, v);
                break;
            case 2:
                NewsTodayHolder.onNewsClick(holder, bean, v);
                break;
            case 3:
                NewsTodayHolder.onNewsChildClick(holder, bean, v);
                break;
            default:
                NewsVideoDarkHolder.onNewsClick(holder, bean, v);
                break;
        }
    }
}
