/*
 * Service page; a failed list request is logged and shows as an empty list.
 */
package com.dravator.basic.main.fragment

import androidx.fragment.app.Fragment
import com.dravator.basic.common.utils.Logger

class NuanRongRongFragment : Fragment() {
    companion object {
        @JvmStatic
        fun handleError(error: Throwable): Any {
            Logger.e("NuanRongRongFragment request failed: $error")
            return emptyList<Any>()
        }
    }
}
