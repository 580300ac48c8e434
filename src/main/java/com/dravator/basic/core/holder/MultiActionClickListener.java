/*
 * Routes one view click to one of many static handlers elsewhere in the app, picked by the kind
 * code fixed at construction. Each kind expects target and data to hold particular types, and
 * onClick casts them without checks, so a listener built with mismatched objects fails with
 * ClassCastException only when clicked. Kinds 17 and 18 change selection state on program-guide
 * adapters directly rather than through a handler. Every kind outside 0 to 18 fills and shows an
 * overflow popup menu from the views an OverflowLinearLayout has overflowed.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.overflow.OverflowLinearLayout;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.main.fragment.MainJXXWFragment;
import com.dravator.basic.me.holder.AnswerHolder;
import com.dravator.basic.me.holder.CollectionMediaHolder;
import com.dravator.basic.me.holder.MediaCommentHolder;
import com.dravator.basic.me.holder.MediaReceivedCommentHolder;
import com.dravator.basic.me.holder.NewsReceivedCommentHolder;
import com.dravator.basic.rft.adapter.ProgramAdapter;
import com.dravator.basic.rft.adapter.ProgramDateAdapter;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.subscribe.adapter.MediaChooseAdapter;
import com.dravator.basic.subscribe.holder.QuestionDetailOnePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailThreePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailTwoPicHolder;

import java.util.List;

/**
 * Click listener that dispatches to one of several handlers selected by {@code kind}.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Receiver of the handler call. Its expected type depends on kind: a holder, an adapter, a
     * content bean or an OverflowLinearLayout.
     */
    public final Object target;
    /**
     * Selects the branch in onClick. The values 0 to 18 name specific handlers, and any other
     * value falls into the overflow-menu branch.
     */
    public final int kind;
    /**
     * Passed through as the item index, except in the overflow branch, where it is reused as the
     * horizontal icon inset in pixels.
     */
    public final int position;
    /**
     * Second object for the handler, cast per kind: for example a bean, a view holder, a player, a
     * picture list or a PopupMenu.
     */
    public final Object data;

    /**
     * Takes position before data. Both constructors fill the same four fields, so callers differ
     * only in argument order.
     */
    public MultiActionClickListener(Object target, int position, Object data, int kind) {
        this.target = target;
        this.position = position;
        this.data = data;
        this.kind = kind;
    }

    /**
     * Takes data before position and stores exactly what the other overload stores.
     */
    public MultiActionClickListener(Object target, Object data, int position, int kind) {
        this.target = target;
        this.data = data;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MNewsCommentChildHolder.onCommentClick((MNewsCommentChildHolder) target, position, (MNewsCommentResponse) data, v);
                break;
            case 1:
                NewsCommentChildHolder.onCommentClick((NewsCommentChildHolder) target, position, (CommentBean) data, v);
                break;
            case 2:
                NewsCommentPopChildHolder.onCommentClick((CommentCommonAdapter) target, position, (CommentBean) data, v);
                break;
            case 3:
                NewsMCommentPopChildHolder.onCommentClick((CommentCommonAdapter) target, position, (MNewsCommentResponse) data, v);
                break;
            case 4:
                NewsRecommendFlashStyle4Holder.onItemClick((NewsRecommendFlashStyle4Holder) target, position, (XYBaseViewHolder) data, v);
                break;
            case 5:
                // Unlike the neighbouring cases, target here is the content bean and data is the
                // fragment. Swapping them at construction throws on click.
                MainJXXWFragment.onContentItemClick((NewsContentResult) target, position, (MainJXXWFragment) data, v);
                break;
            case 6:
                AnswerHolder.onRecordPlayerClick((AnswerHolder) target, (XYRecordPlayer) data, position, v);
                break;
            case 7:
                CollectionMediaHolder.onMediaClick((CollectionMediaHolder) target, (CollectionMediaBean) data, position, v);
                break;
            case 8:
                MediaCommentHolder.onCommentClick((MediaCommentHolder) target, (XYBaseViewHolder) data, position, v);
                break;
            case 9:
                MediaReceivedCommentHolder.onCommentClick((MediaReceivedCommentHolder) target, (XYBaseViewHolder) data, position, v);
                break;
            case 10:
                NewsReceivedCommentHolder.onCommentClick((NewsReceivedCommentHolder) target, (XYBaseViewHolder) data, position, v);
                break;
            case 11:
                // Does nothing when the adapter has no item listener set. Otherwise it reports the
                // chosen media's name and id together with the row position.
                if (((MediaChooseAdapter) target).onItemClickListener != null) {
                    ((MediaChooseAdapter) target).onItemClickListener.onItemClick(((MediaIdListBean) data).getName(), ((MediaIdListBean) data).getMediaId(), position);
                }
                break;
            case 12:
                QuestionDetailOnePicHolder.onRecordPlayerClick((QuestionDetailOnePicHolder) target, (XYRecordPlayer) data, position, v);
                break;
            case 13:
                QuestionDetailThreePicHolder.onPictureClick((QuestionDetailThreePicHolder) target, (List) data, position, v);
                break;
            case 14:
                QuestionDetailThreePicHolder.onRecordPlayerClick((QuestionDetailThreePicHolder) target, (XYRecordPlayer) data, position, v);
                break;
            case 15:
                QuestionDetailTwoPicHolder.onPictureClick((QuestionDetailTwoPicHolder) target, (List) data, position, v);
                break;
            case 16:
                QuestionDetailTwoPicHolder.onRecordPlayerClick((QuestionDetailTwoPicHolder) target, (XYRecordPlayer) data, position, v);
                break;
            case 17:
                ProgramAdapter adapter = (ProgramAdapter) target;
                // Without a callback, the click neither changes the selection nor redraws.
                if (adapter.callback != null) {
                    EPGBean epgBean = adapter.selectedProgram;
                    ProgramAdapter.ViewHolder viewHolder = (ProgramAdapter.ViewHolder) data;
                    // A click on the program that is already selected is ignored. For example,
                    // with selected id "A", tapping "A" does nothing, while tapping "B" stores B,
                    // redraws every row so the highlight moves, then tells the EPG fragment. A
                    // null selection always counts as a change.
                    if (epgBean == null || !epgBean.getId().equals(viewHolder.epgBean.getId())) {
                        adapter.selectedProgram = viewHolder.epgBean;
                        adapter.notifyDataSetChanged();
                        EPGFragment.onProgramSelected(adapter.callback.fragment, viewHolder.epgBean, position);
                    }
                }
                break;
            case 18:
                ProgramDateAdapter dateAdapter = (ProgramDateAdapter) target;
                // Uses the same guard, by index. With selectedPosition 2, tapping row 2 is a
                // no-op. Tapping row 4 stores 4, redraws all rows and passes that row's date to
                // the fragment.
                if (dateAdapter.callback != null && position != dateAdapter.selectedPosition) {
                    dateAdapter.selectedPosition = position;
                    dateAdapter.notifyDataSetChanged();
                    EPGFragment.onProgramDateSelected(dateAdapter.callback.fragment, ((ProgramDateAdapter.ViewHolder) data).programDate);
                }
                break;
            default:
                // Any kind outside 0 to 18 lands here, so target must be the overflow container
                // and data the PopupMenu to fill.
                OverflowLinearLayout mOverflowTopContainer = (OverflowLinearLayout) target;
                PopupMenu popupMenu = (PopupMenu) data;
                Menu menu = popupMenu.getMenu();
                // The menu is rebuilt from scratch on every click. Without clearing, items from
                // earlier clicks would pile up.
                menu.clear();
                // Forces icons to be drawn, so the inset icons set below appear in the popup.
                popupMenu.setForceShowIcon(true);
                // Adds one menu item per overflowed view, in the container's order.
                for (View view : mOverflowTopContainer.getOverflowedViews()) {
                    OverflowLinearLayout.LayoutParams lp =
                            (OverflowLinearLayout.LayoutParams) view.getLayoutParams();

                    CharSequence tooltipText = MaterialButtonGroup.OverflowUtils.getMenuItemText(view, lp.overflowText);
                    MenuItem item = menu.add(tooltipText);
                    if (lp.overflowIcon != null) {
                        // position doubles as the inset. With 8, the icon gets 8 pixels of padding
                        // on its left and on its right, and none above or below.
                        int inset = position;
                        Drawable wrappedIcon =
                                new InsetDrawable(lp.overflowIcon, inset, 0, inset, 0);
                        item.setIcon(wrappedIcon);
                    }
                    // Checkable and checked states are mirrored only for MaterialButton; other
                    // views leave the item's defaults untouched.
                    if (view instanceof MaterialButton) {
                        MaterialButton button = (MaterialButton) view;
                        item.setCheckable(button.isCheckable());
                        item.setChecked(button.isChecked());
                    }
                    // Enabled state is copied at click time, so a later change on the view shows
                    // only after the menu is rebuilt.
                    item.setEnabled(view.isEnabled());
                    // Choosing the item clicks the view it stands for and flips a checkable item.
                    item.setOnMenuItemClickListener(menuItem -> {
                        view.performClick();
                        if (menuItem.isCheckable()) {
                            menuItem.setChecked(!menuItem.isChecked());
                        }
                        return true;
                    });
                }

                // An already visible popup is not shown again. Otherwise the popup is shown at its
                // anchor; a popup without an anchor fails here with an exception.
                popupMenu.show();
                break;
        }
    }
}
