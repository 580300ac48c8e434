/*
 * The main page of the QinLai site. Its navigation shows the main-row entries and the
 * secondary-row entries apart; an entry without a link is not shown.
 */
package com.dravator.basic.main.fragment

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.dravator.basic.dao.model.response.config.NavListBean

class MainQinLaiFragment : Fragment() {
    companion object {
        @JvmStatic
        fun filterNavItem(item: NavListBean): Boolean = item.level == 1 && !TextUtils.isEmpty(item.linkUrl)

        @JvmStatic
        fun filterSecondaryNavItem(item: NavListBean): Boolean = item.level == 2 && !TextUtils.isEmpty(item.linkUrl)
    }
}
