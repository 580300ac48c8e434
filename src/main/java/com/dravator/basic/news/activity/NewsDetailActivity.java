/*
 * The detail page of a news content (article, live, video or topic): the "contentId",
 * "contentType" and "title" extras say which. It shows the content's title.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class NewsDetailActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("title"));
        setContentView(titleView);
    }
}
