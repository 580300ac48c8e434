/*
 * Request logic run by ALogicService for a client: loads the site configuration (as SiteUtil
 * does) and replies with its id and the raw document under "site".
 */
package com.dravator.basic.dao.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.action.concqueue.RequestAction;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.utils.SiteUtil;

/**
 * invokeLogic queues one task, and the Bundle that call returns is passed on through
 * defaultCallBack.
 */
public class SiteInfoLogic extends BaseLogic {

    public SiteInfoLogic(Context context, RemoteCallbackList remoteCallbackList, Bundle param) {
        super(context, remoteCallbackList, param);
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new RequestAction<Bundle>(defaultCallBack) {
            @Override
            public Bundle call() {
                // blockingFirst holds this worker thread until the first site info is emitted, so
                // the fetch finishes before the Bundle is built. The cast assumes fetchSiteInfo
                // emits a RequestSiteInfoResult.
                RequestSiteInfoResult result = (RequestSiteInfoResult) SiteUtil
                        .fetchSiteInfo(context, RetrofitManager.getInstance().retrofit).blockingFirst();
                Bundle site = new Bundle();
                // The id comes from the freshly fetched result.
                site.putString("id", result.getId());
                // The JSON text is read back from the file cache rather than re-serialized from
                // result, so the client gets the text as stored. A key with nothing stored gives
                // null here, as getSiteInfoResult also expects.
                site.putString("site", new LocalDataManager(context).aCache
                        .getAsString("SiteString-fc86237fb0064383829c1b4c4274efdd"));
                return site;
            }
        });
    }
}
