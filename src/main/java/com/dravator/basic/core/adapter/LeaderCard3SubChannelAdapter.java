/*
 * The sub-channels of a leader card.
 */
package com.dravator.basic.core.adapter;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public class LeaderCard3SubChannelAdapter {
    public final List<ChannelBean> channels = new ArrayList<>();
}
