/*
 * A fragment without a view that opens launchIntent for result once it is attached and hands the
 * result's data (null when the page returned none) to resultCallback.
 */
package com.dravator.basic.common.ghost

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

class GhostFragment : Fragment() {
    var requestCode = -1
    var launchIntent: Intent? = null
    var resultCallback: ((Intent?) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        launchIntent?.let {
            @Suppress("DEPRECATION")
            startActivityForResult(it, requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) resultCallback?.invoke(data)
    }

    override fun onDetach() {
        super.onDetach()
        launchIntent = null
        resultCallback = null
    }
}
