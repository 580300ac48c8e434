/*
 * The splash advert answer of the app's back end.
 */
package com.dravator.basic.dao.model.response.main;


import java.util.List;

public class SplashADResult {
    /** The adverts to show in turn; null or empty when the site has none. */
    private List<SplashADBean> list;

    public List<SplashADBean> getList() {
        return list;
    }
}
