/*
 * The "me" page in its third style: a slide of news items, a tap opening one, and the O2O token of
 * the signed-in reader. Its service list leaves out the services the reader already keeps.
 */
package com.dravator.basic.me.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.me.adapter.AqSlideAdapter

class MeStyle3Fragment : Fragment() {
    var user: UserInfoBean? = null
    var o2oToken: String? = null

    companion object {
        @JvmStatic
        fun bindToDetail(slides: AqSlideAdapter, fragment: MeStyle3Fragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            ARouterUtils.openNewsDetail(view.context, slides.getItem(position))
        }

        @JvmStatic
        fun refreshO2oToken(user: UserInfoBean, fragment: MeStyle3Fragment, response: O2oTokenResponse) {
            fragment.user = user
            fragment.o2oToken = response.token
        }

        @JvmStatic
        fun filterServiceItem(kept: androidx.room.support.KeptServiceIds, item: Any?): Boolean =
            item is ServiceBean && item.id !in kept.ids
    }
}
