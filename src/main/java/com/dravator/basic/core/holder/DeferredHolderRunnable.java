/*
 * Task that holds back one of three calls until it runs. Two of them update a comment's
 * ShrinkTimerTextView through the pop-up comment child holders, and one calls FileFeatureImpl.a
 * with web-view arguments. The fields are typed Object so one class can carry both argument sets,
 * and each branch of run casts them back.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.widget.comment.ShrinkTimerTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.js.file.FileFeatureImpl;

public final class DeferredHolderRunnable implements Runnable {
    public final Object target;
    public final Object view;
    public final Object payload;
    public final String first;
    public final String second;
    public final Object extra;
    public final int position;
    /**
     * Set by the caller in the first constructor, where 0 or 1 is expected and any other value
     * reaches the file branch. The second constructor fixes it to 2.
     */
    public final int kind;

    /**
     * target is declared RecyclerViewHolder but is cast to a specific child holder in run, so it
     * must match kind. Kind 0 needs a NewsCommentPopChildHolder with a CommentBean payload. Kind 1
     * needs a NewsMCommentPopChildHolder with an MNewsCommentResponse payload.
     */
    public DeferredHolderRunnable(RecyclerViewHolder target, ShrinkTimerTextView view, BaseResponse payload, String first, String second, CommentCommonAdapter extra, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.payload = payload;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.position = position;
    }

    /**
     * Here payload and extra hold strings. The fields are assigned in a different order from the
     * parameters, but run passes the values to FileFeatureImpl.a in the order they were given.
     */
    public DeferredHolderRunnable(FileFeatureImpl target, IWebview view, String first, String second, int position, String payload, String extra) {
        this.kind = 2;
        this.target = target;
        this.view = view;
        this.first = first;
        this.second = second;
        this.position = position;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NewsCommentPopChildHolder.updateCommentText((NewsCommentPopChildHolder) target, (ShrinkTimerTextView) view, (CommentBean) payload, first, second, (CommentCommonAdapter) extra, position);
                break;
            case 1:
                NewsMCommentPopChildHolder.updateCommentText((NewsMCommentPopChildHolder) target, (ShrinkTimerTextView) view, (MNewsCommentResponse) payload, first, second, (CommentCommonAdapter) extra, position);
                break;
            default:
                FileFeatureImpl.a((FileFeatureImpl) target, (IWebview) view, first, second, position, (String) payload, (String) extra);
                break;
        }
    }
}
