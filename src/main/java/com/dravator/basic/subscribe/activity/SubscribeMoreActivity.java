/*
 * The page of more media accounts to subscribe to, opened by its route /subscribe/subscribeMoreActivity.
 */
package com.dravator.basic.subscribe.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class SubscribeMoreActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText("更多订阅");
        setContentView(titleView);
    }
}
