/*
 * The days of an activity's sign-in calendar.
 */
package com.dravator.basic.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.core.utils.DateUtil
import com.dravator.basic.dao.model.response.user.ActivitySignInBean

/**
 * Each day fills the platform's one-line simple_list_item_1 row, whose text1 holds the date.
 */
class ActivitySignInAdapter : BaseQuickAdapter<ActivitySignInBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: ActivitySignInBean) {
        // The "MM-dd" pattern keeps month and day only, so 5 March shows as 03-05 whatever the
        // year.
        holder.setText(android.R.id.text1, DateUtil.formatDate("MM-dd", item.date))
    }
}
