/*
 * The pull-to-refresh header of the news lists: an arrow and a line of text that follow the pull.
 * resetHeader puts both back as they are before a pull.
 */
package com.dravator.basic.news.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.news.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class EerduosiHeader extends SimpleComponent implements RefreshHeader {
    private final ImageView arrowView;
    private final TextView titleView;

    public EerduosiHeader(Context context) {
        this(context, null);
    }

    public EerduosiHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with attachToRoot true puts the layout under this header, so the two
        // findViewById calls below find the arrow and title; they must run after it.
        LayoutInflater.from(context).inflate(R.layout.header_eerduosi, this, true);
        arrowView = findViewById(R.id.header_arrow);
        titleView = findViewById(R.id.header_title);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        // Only three states change the header; any other state leaves the text and arrow as the
        // last handled state set them.
        switch (newState) {
            case PullDownToRefresh:
                // Pulling down again, including after backing off from ReleaseToRefresh, restores
                // the pull text, the 0 degree rotation and the arrow that Refreshing hid.
                resetHeader();
                break;
            case ReleaseToRefresh:
                titleView.setText(R.string.header_release_to_refresh);
                // Turns the arrow over; resetHeader turns it back to 0.
                arrowView.setRotation(180f);
                break;
            case Refreshing:
                titleView.setText(R.string.header_refreshing);
                arrowView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        titleView.setText(R.string.header_refresh_finished);
        // SmartRefreshLayout reads the returned value as the milliseconds to keep this finished
        // text on screen before the header closes.
        return 500;
    }

    public void resetHeader() {
        titleView.setText(R.string.header_pull_to_refresh);
        arrowView.setRotation(0f);
        arrowView.setVisibility(View.VISIBLE);
    }
}
