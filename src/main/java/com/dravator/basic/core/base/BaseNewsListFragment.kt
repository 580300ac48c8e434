/*
 * Base of the news list pages; its requests end when it is destroyed. It keeps the site
 * configuration the list is shown under.
 */
package com.dravator.basic.core.base

import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.trello.rxlifecycle3.components.support.RxFragment

open class BaseNewsListFragment : RxFragment() {
    var siteInfo: RequestSiteInfoResult? = null

    open fun onSiteInfoResult(result: RequestSiteInfoResult): Any? {
        siteInfo = result
        return Unit
    }
}
