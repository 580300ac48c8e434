/*
 * The parameters every request to the app's back end carries: the site and the app version.
 */
package com.dravator.basic.dao.model.params;

import com.blankj.utilcode.util.AppUtils;
import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.dao.R;

import java.util.HashMap;
import java.util.Map;

public class BaseParam {
    public Map<String, String> getMapNotNull() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", Utils.getContext().getString(R.string.site_id));
        String version = AppUtils.getAppVersionName();
        map.put("appVersion", version == null ? "" : version);
        return map;
    }
}
