/*
 * The privacy prompt of the PaiPai service, linking to the user agreement at agreementUrl.
 */
package com.dravator.basic.core.widget

import android.content.Context

class PaiPaiPrivacyPop(val context: Context) {
    var agreementUrl: String? = null
}
