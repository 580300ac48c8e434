/*
 * The app's local data: a file cache (ACache) under the app's cache folder, the site
 * configuration last stored there by SiteInfoMapper, and the stored points awards.
 */
package com.dravator.basic.dao.manager;

import android.content.Context;

import com.dravator.basic.common.http.dac.GsonUtils;
import com.dravator.basic.common.http.dao.ACache;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.appConfig.UserCache;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

import java.io.File;

public class LocalDataManager {
    public final ACache aCache;
    private final Context context;

    public LocalDataManager(Context context) {
        this.context = context;
        this.aCache = ACache.getInstance(new File(context.getCacheDir(), "ACache"));
    }

    /** The stored answer of the points award of a task, or null. */
    public AddIntegralResponse getAddIntegralResponse(String taskCode) {
        return (AddIntegralResponse) aCache.getAsObject(AddIntegralResponse.class, "AddIntegral-" + taskCode);
    }

    public String getUserId() {
        return UserCache.getInstance().getUserId();
    }

    /** The stored site configuration, or null when none was stored yet. */
    public RequestSiteInfoResult getSiteInfoResult() {
        String siteString = aCache.getAsString("SiteString-" + context.getString(R.string.site_id));
        return siteString == null ? null : GsonUtils.fromJson(RequestSiteInfoResult.class, siteString);
    }
}
