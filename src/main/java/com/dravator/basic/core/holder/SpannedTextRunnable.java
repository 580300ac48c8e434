/*
 * Task that, when run, hands a text view, a news bean, a spanned text and a holder to one of two
 * NewsCardViewHolder methods.
 */
package com.dravator.basic.core.holder;

import android.text.Spanned;

import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public final class SpannedTextRunnable implements Runnable {
    public final SpannableTextView textView;
    public final NewsItemBean bean;
    public final Spanned spanned;
    public final XYBaseViewHolder holder;
    /**
     * Not passed in by the caller. The constructor used fixes it: 0 for the one taking the text
     * view first and 1 for the one taking the bean first. Argument order alone therefore picks
     * updateSpannedText or bindSpannedText.
     */
    public final int kind;

    public SpannedTextRunnable(SpannableTextView textView, NewsItemBean bean, Spanned spanned, XYBaseViewHolder holder) {
        this.kind = 0;
        this.textView = textView;
        this.bean = bean;
        this.spanned = spanned;
        this.holder = holder;
    }

    /**
     * The argument order differs from the other constructor only to select kind 1; the same four
     * fields are stored.
     */
    public SpannedTextRunnable(NewsItemBean bean, XYBaseViewHolder holder, SpannableTextView textView, Spanned spanned) {
        this.kind = 1;
        this.bean = bean;
        this.holder = holder;
        this.textView = textView;
        this.spanned = spanned;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NewsCardViewHolder.updateSpannedText(textView, bean, spanned, holder);
                break;
            default:
                NewsCardViewHolder.bindSpannedText(textView, bean, spanned, holder);
                break;
        }
    }
}
