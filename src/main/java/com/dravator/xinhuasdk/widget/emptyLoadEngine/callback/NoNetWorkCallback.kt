/*
 * No-network state for an EmptyLoad: a centred line of empty_load_no_network text, and a tap on it
 * asks the page to reload, since reloadOnClick stays true.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback

import android.content.Context
import android.view.View
import com.dravator.xinhuasdk.R

class NoNetWorkCallback : Callback() {
    override fun onCreateView(context: Context): View = stateText(context, R.string.empty_load_no_network)
}
