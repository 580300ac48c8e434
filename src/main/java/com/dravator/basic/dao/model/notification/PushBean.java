/*
 * A push message's JSON payload: its title and the app's custom part.
 */
package com.dravator.basic.dao.model.notification;

public class PushBean {
    private String title;
    private PushCustomBean custom;

    public String getTitle() {
        return title;
    }

    public PushCustomBean getCustom() {
        return custom;
    }
}
