/*
 * A news channel: its type (5: a client page), link and alias.
 */
package com.dravator.basic.dao.model.response;

public class ChannelBean {
    public int channelType;
    public String linkUrl;
    private String alias;

    public String getAlias() {
        return alias;
    }
}
