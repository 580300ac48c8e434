/*
 * The site configuration document of the app's back end.
 */
package com.dravator.basic.dao.model.response.main;

public class RequestSiteInfoResult {
    private String id;

    public String getId() {
        return id;
    }
}
