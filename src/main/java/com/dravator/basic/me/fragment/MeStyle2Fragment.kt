/*
 * The "me" page in its second style; keeps the site configuration its entries depend on. Its foot
 * list shows only the entries that open a link.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.me.adapter.MeOtherFunctionAdapter
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult

class MeStyle2Fragment : Fragment() {
    var siteInfo: RequestSiteInfoResult? = null

    companion object {
        @JvmStatic
        fun handleSiteInfoResult(fragment: MeStyle2Fragment, result: RequestSiteInfoResult): Any? {
            fragment.siteInfo = result
            return Unit
        }

        /** A tap on one of the other entries opens the page it links to. */
        @JvmStatic
        fun toWhichActivity(fragment: MeStyle2Fragment, adapter: MeOtherFunctionAdapter, position: Int, item: Any?, view: View?) {
            ARouterUtils.openUrl(view?.context ?: fragment.requireContext(), adapter.getItem(position).link)
        }

        @JvmStatic
        fun filterFootItem(item: FootListBean): Boolean = !item.linkUrl.isNullOrEmpty()
    }
}
