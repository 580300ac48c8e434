/*
 * What a share shows: a title, a description and the link shared.
 */
package com.dravator.basic.dao.model.others;

public class ShareInfo {
    public String title;
    public String description;
    public String linkUrl;

    public static ShareInfo getShareInfo(UniShareBean bean) {
        ShareInfo info = new ShareInfo();
        info.title = bean.getTitle();
        info.description = bean.getDescription();
        info.linkUrl = bean.getLinkUrl();
        return info;
    }
}
