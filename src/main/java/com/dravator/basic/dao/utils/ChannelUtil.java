/*
 * Channel loading; the listener gets the loaded channel list.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.ChannelListResult;

public class ChannelUtil {
    public interface OnChannelLoadedListener {
        void d(ChannelListResult result);
    }
}
