/*
 * The O2O sign-in of the current user: a listener receives the token the O2O service answers.
 */
package com.dravator.basic.core.platform

import com.dravator.basic.dao.model.response.user.O2oTokenResponse

object AutoLoginUtils {
    interface OnTokenListener {
        fun onTokenResult(response: O2oTokenResponse)
    }
}
