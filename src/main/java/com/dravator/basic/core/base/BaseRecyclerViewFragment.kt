/*
 * Base of the list pages: a click on one of its views is handed to onViewClick.
 */
package com.dravator.basic.core.base

import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseRecyclerViewFragment : Fragment() {
    abstract fun onViewClick(v: View)
}
