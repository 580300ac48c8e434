/*
 * The custom part of a push: the content it is about, and whether it calls the user into a live
 * RTC session or a reporter connection.
 */
package com.dravator.basic.dao.model.notification;

public class PushCustomBean {
    private String id;
    private int contentType;
    private boolean isXWMRTCPush;
    private boolean isReporterConnection;

    public String getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public boolean isXWMRTCPush() {
        return isXWMRTCPush;
    }

    public boolean isReporterConnection() {
        return isReporterConnection;
    }
}
