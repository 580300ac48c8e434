/*
 * A media account's home page: the "mediaId" extra names the account, "name" is shown.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class MediaHomeActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView nameView = new TextView(this);
        nameView.setText(getIntent().getStringExtra("name"));
        setContentView(nameView);
    }
}
