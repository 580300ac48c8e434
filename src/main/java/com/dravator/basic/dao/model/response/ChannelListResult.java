/*
 * A list of channels.
 */
package com.dravator.basic.dao.model.response;

import java.util.List;

public class ChannelListResult {
    public List<ChannelBean> list;
}
