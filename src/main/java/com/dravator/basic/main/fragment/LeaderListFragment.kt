/*
 * List of leaders' channels; a tapped channel opens.
 */
package com.dravator.basic.main.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.model.response.ChannelBean

class LeaderListFragment : Fragment() {
    companion object {
        @JvmStatic
        fun handleItemClick(position: Int, item: Any?, view: View?) {
            // Position plays no part here, since the channel comes from the item itself. A null
            // view or an item that is not a channel does nothing.
            if (item is ChannelBean && view != null) ARouterUtils.openChannel(view.context, item)
        }
    }
}
