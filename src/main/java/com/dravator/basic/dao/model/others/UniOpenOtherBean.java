/*
 * A mini program's openMiniWgt event: the mini program to open and its page.
 */
package com.dravator.basic.dao.model.others;

public class UniOpenOtherBean {
    private String appId;
    private String path;

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }
}
