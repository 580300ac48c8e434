/*
 * A recorded radio programme: plays the recording in the intent's "url" extra under the title in
 * its "title" extra. refreshPlayer loads the recording into the player again and plays it.
 */
package com.dravator.basic.rft.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.rft.R;

public class RtfRadioVodDetailActivity extends FragmentActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    protected VideoView player;
    protected TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rft_player);
        player = findViewById(R.id.rft_player);
        titleView = findViewById(R.id.rft_title);
        titleView.setText(getIntent().getStringExtra(KEY_TITLE));
        refreshPlayer(this);
    }

    public static void refreshPlayer(RtfRadioVodDetailActivity activity) {
        String url = activity.getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            activity.player.setVideoPath(url);
            activity.player.start();
        }
    }
}
