/*
 * A leader card row; its sub-channels show once loaded.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.LeaderCard3SubChannelAdapter;
import com.dravator.basic.dao.model.response.ChannelListResult;

/**
 * Puts a loaded result's sub-channels into the adapter's channel list.
 */
public class LeaderCardHolder {
    public static void onSubChannelsLoaded(LeaderCard3SubChannelAdapter adapter, ChannelListResult result) {
        // Clearing first means a null result or list leaves the list empty, not showing earlier
        // channels.
        adapter.channels.clear();
        if (result != null && result.list != null) adapter.channels.addAll(result.list);
    }
}
