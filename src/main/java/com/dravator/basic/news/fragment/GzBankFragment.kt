/*
 * Bank service page; a failed list request is logged and shows as an empty list.
 */
package com.dravator.basic.news.fragment

import androidx.fragment.app.Fragment
import com.dravator.basic.common.utils.Logger

class GzBankFragment : Fragment() {

    companion object {
        @JvmStatic
        fun handleError(error: Throwable): Any {
            Logger.e("GzBankFragment request failed: $error")
            return emptyList<Any>()
        }
    }
}
