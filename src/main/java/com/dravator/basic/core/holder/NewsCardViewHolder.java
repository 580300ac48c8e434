/*
 * A news card row: its media account element, and its title, which is set from a posted task.
 */
package com.dravator.basic.core.holder;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

public class NewsCardViewHolder extends XYBaseViewHolder {

    public NewsCardViewHolder(@NonNull View view) {
        super(view);
    }

    /**
     * A tap on the media account opens its home page.
     */
    public static void onMediaClick(XYBaseViewHolder holder, MediaBean bean, View v) {
        ARouterUtils.openMedia(v.getContext(), bean.getMediaId(), bean.getName());
    }

    /**
     * A tap on the follow button follows the account, or stops following it; the button is
     * selected while the account is followed.
     */
    public static void onMediaChildClick(XYBaseViewHolder holder, MediaBean bean, View v) {
        bean.setFollow(!bean.isFollow());
        v.setSelected(bean.isFollow());
    }

    /**
     * Puts the title in place only while the view still shows this item: a row recycled for
     * another item before the task ran keeps its own title.
     */
    public static void updateSpannedText(SpannableTextView textView, NewsItemBean bean, Spanned spanned, XYBaseViewHolder holder) {
        if (textView.getTag() == bean) {
            textView.setText(spanned);
        }
    }

    /**
     * Binds the view to this item and shows its title.
     */
    public static void bindSpannedText(SpannableTextView textView, NewsItemBean bean, Spanned spanned, XYBaseViewHolder holder) {
        textView.setTag(bean);
        textView.setText(spanned);
    }
}
