/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which cannot be had here and plays
 * through ijkplayer's native libraries: the player manager keeps the option list that players
 * created afterwards would apply.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }
}
