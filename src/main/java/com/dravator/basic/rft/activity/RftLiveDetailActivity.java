/*
 * A live broadcast: plays the stream in the intent's "url" extra under the title in its "title"
 * extra. refreshLiveInfo shows the title again and restarts the stream from the live edge.
 */
package com.dravator.basic.rft.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.rft.R;

public class RftLiveDetailActivity extends FragmentActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    protected VideoView videoView;
    protected TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rft_player);
        videoView = findViewById(R.id.rft_player);
        titleView = findViewById(R.id.rft_title);
        refreshLiveInfo(this);
    }

    public static void refreshLiveInfo(RftLiveDetailActivity activity) {
        activity.titleView.setText(activity.getIntent().getStringExtra(KEY_TITLE));
        String url = activity.getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            activity.videoView.setVideoPath(url);
            activity.videoView.start();
        }
    }
}
