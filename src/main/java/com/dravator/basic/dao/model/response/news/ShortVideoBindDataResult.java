/*
 * A goods link bound to a picture or short video.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * A plain holder with getters and setters; every field starts null, so a value built from a
 * partial answer may lack its icon or link.
 */
public class ShortVideoBindDataResult {
    private String id;
    private String icon;
    private String linkName;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * Nothing here checks that link is non-empty, so a caller must check it before opening it.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
