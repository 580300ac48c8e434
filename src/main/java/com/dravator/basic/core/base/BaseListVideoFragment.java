/*
 * A vertical list whose items may hold a video (a VideoView with id list_video). autoPlayVideo plays
 * the video of the first item shown in full, or of the first item shown when none is, and stops
 * the one that played before.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;

/**
 * Makes a RecyclerView with a vertical LinearLayoutManager the fragment's whole view, and calls
 * autoPlayVideo each time scrolling comes to rest. autoPlayVideo picks one item, finds its
 * list_video VideoView, stops the video kept in playingVideo and starts the new one, so the video
 * started before is stopped first.
 */
public class BaseListVideoFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * The video autoPlayVideo started last, or null before the first start; it is compared by
     * identity so the same video is not started twice.
     */
    protected VideoView playingVideo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list_video, container, false);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Picking only at idle means a fling does not start and stop videos for each item
                // it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }
        });
        return recyclerView;
    }

    public void autoPlayVideo() {
        // An item taller than the list is never shown in full, so this gives NO_POSITION and the
        // first partly shown item is used instead.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = layoutManager.findFirstVisibleItemPosition();
        }
        // findViewByPosition gives null for a position with no laid-out view, and an item without
        // list_video gives null below, so both end in the early return.
        View item = position == RecyclerView.NO_POSITION ? null : layoutManager.findViewByPosition(position);
        VideoView video = item == null ? null : item.findViewById(R.id.list_video);
        // Returning here leaves the playing video running: the same video is not restarted, and an
        // item with no video does not stop it.
        if (video == null || video == playingVideo) {
            return;
        }
        if (playingVideo != null) {
            playingVideo.stopPlayback();
        }
        playingVideo = video;
        video.start();
    }
}
