/*
 * The selected newspapers; a tapped paper's channel opens.
 */
package com.dravator.basic.main.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.model.response.ChannelBean

class SelectedNewsPaperActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun handleItemClick(position: Int, item: Any?, view: View?) {
            // Anything that is not a ChannelBean, or comes with a null view, is ignored. The view
            // serves only as the context for opening the channel.
            if (item is ChannelBean && view != null) ARouterUtils.openChannel(view.context, item)
        }
    }
}
