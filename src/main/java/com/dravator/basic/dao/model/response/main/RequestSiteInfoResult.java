/*
 * The site configuration document of the app's back end.
 */
package com.dravator.basic.dao.model.response.main;

public class RequestSiteInfoResult {
    private String id;
    /** Small videos of this site play full screen. */
    private boolean smallVideoFullscreen;
    /** This site's home page opens on its second page. */
    private boolean secondHomePageDefault;

    public String getId() {
        return id;
    }

    public boolean isSmallVideoFullscreen() {
        return smallVideoFullscreen;
    }

    public boolean isSecondHomePageDefault() {
        return secondHomePageDefault;
    }
}
