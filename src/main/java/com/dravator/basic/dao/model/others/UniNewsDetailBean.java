/*
 * A mini program's jumpNativePage event: which native page (jumpType) and its channel or link.
 */
package com.dravator.basic.dao.model.others;

public class UniNewsDetailBean {
    private int jumpType;
    private String channelId;
    private String linkUrl;

    public int getJumpType() {
        return jumpType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
