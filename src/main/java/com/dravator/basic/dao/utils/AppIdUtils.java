/*
 * The app's id at the back end: the site id setting.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.dao.R;

public class AppIdUtils {
    public static String getAppId() {
        return Utils.getContext().getString(R.string.site_id);
    }
}
