/*
 * The newest version of the app on one platform: isUpdate 2 offers it, 3 forces it.
 */
package com.dravator.basic.dao.model.response.main;

public class VersionUpdateResult {
    private String version;
    private int isUpdate;
    private String title;
    private String content;
    private String downUrl;

    public String getVersion() {
        return version;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
