/*
 * The privacy prompt of the PaiPai service, linking to the user agreement at agreementUrl.
 */
package com.dravator.basic.core.widget

import android.content.Context

class PaiPaiPrivacyPop(@JvmField val context: Context) {
    @JvmField
    var agreementUrl: String? = null
}
