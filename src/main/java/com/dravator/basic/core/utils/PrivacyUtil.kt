/*
 * The privacy prompt's helpers: a callback is told which agreement address the prompt links to.
 */
package com.dravator.basic.core.utils

object PrivacyUtil {
    interface Callback {
        fun updateAgreementUrl(autoAgree: Boolean)
    }
}
