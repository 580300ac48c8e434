/*
 * Takes over the guide's enter button from its default routing.
 */
package com.dravator.basic.main.launch

import android.view.View

fun interface LaunchClickListener {
    fun onClick(v: View)
}
