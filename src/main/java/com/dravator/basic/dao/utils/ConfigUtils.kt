/*
 * The app's configured domain lists: the domains its web pages may always load.
 */
package com.dravator.basic.dao.utils

import com.dravator.basic.common.utils.Utils
import com.dravator.basic.dao.R

object ConfigUtils {
    @JvmStatic
    val defaultTrustedDomains: List<String>
        get() = Utils.getContext().resources.getStringArray(R.array.default_trusted_domains).toList()
}
