/*
 * Handles a tap on a live report entry. Every index opens the same stored report through
 * ARouterUtils.openLiveReport and then performs a click on the item's root view, so the report
 * opens before the root's own click handling runs.
 */
package com.dravator.basic.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;

public final class LiveReportClickListener implements View.OnClickListener {
    /**
     * Every branch, including default, runs the same two steps, so any value gives the same
     * result.
     */
    public final int index;
    public final LiveReportBean report;
    /**
     * The item layout this holder wraps must contain a view with id root, because every branch
     * forwards the click to it.
     */
    public final BaseViewHolder holder;

    public LiveReportClickListener(LiveReportBean report, BaseViewHolder holder, int index) {
        this.index = index;
        this.report = report;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Opens the report, then forwards the click to the item root
        switch (index) {
            case 0:
                ARouterUtils.openLiveReport(report);
                holder.getView(R.id.root).performClick();
                return;
            case 1:
                ARouterUtils.openLiveReport(report);
                holder.getView(R.id.root).performClick();
                return;
            case 2:
                ARouterUtils.openLiveReport(report);
                holder.getView(R.id.root).performClick();
                return;
            case 3:
                ARouterUtils.openLiveReport(report);
                holder.getView(R.id.root).performClick();
                return;
            default:
                ARouterUtils.openLiveReport(report);
                holder.getView(R.id.root).performClick();
                return;
        }
    }
}
