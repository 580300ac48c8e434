/*
 * Channel loading; the listener gets the loaded channel list. channelIds holds the ids of the
 * channels whose news the search shows.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.ChannelListResult;

import java.util.Collection;
import java.util.HashSet;

public class ChannelUtil {
    public static final Collection<String> channelIds = new HashSet<>();

    public interface OnChannelLoadedListener {
        void onChannelLoaded(ChannelListResult result);
    }
}
