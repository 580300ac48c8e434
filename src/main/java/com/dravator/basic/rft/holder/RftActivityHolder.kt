/*
 * List holder of radio and TV activities: a clicked activity opens its link.
 */
package com.dravator.basic.rft.holder

import android.content.Intent
import android.net.Uri
import android.view.View

class RftActivityHolder {

    companion object {
        @JvmStatic
        fun onItemClicked(position: Int, item: Any?, view: View?) {
            val link = item as? String ?: return
            view ?: return
            view.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
