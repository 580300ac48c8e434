/*
 * The O2O sign-in of the current user: a listener receives the token the O2O service answers.
 */
package com.dravator.basic.core.platform

import com.dravator.basic.dao.model.response.user.O2oTokenResponse

object AutoLoginUtils {
    /** Told the address to load once the sign-in has made it. */
    interface UrlCallback {
        fun loadUrl2(url: String)
    }

    interface OnTokenListener {
        fun onTokenResult(response: O2oTokenResponse)
    }
}
