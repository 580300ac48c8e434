/*
 * A mini program's share event: the share channel (type) and the page shared.
 */
package com.dravator.basic.dao.model.others;

public class UniShareBean {
    private int type;
    private String title;
    private String description;
    private String linkUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
