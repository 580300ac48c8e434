/*
 * The "me" page in its second style; keeps the site configuration its entries depend on.
 */
package com.dravator.basic.me.fragment

import androidx.fragment.app.Fragment
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult

class MeStyle2Fragment : Fragment() {
    var siteInfo: RequestSiteInfoResult? = null

    companion object {
        @JvmStatic
        fun handleSiteInfoResult(fragment: MeStyle2Fragment, result: RequestSiteInfoResult): Any? {
            fragment.siteInfo = result
            return Unit
        }
    }
}
