/*
 * The share panel of a page; a tap on one of its entries closes the panel.
 */
package com.dravator.basic.core.utils

import android.app.Dialog

class ShareUtil private constructor() {
    var shareDialog: Dialog? = null

    fun handleItemChildClick() {
        shareDialog?.dismiss()
    }

    companion object {
        private val instance = ShareUtil()

        @JvmStatic
        fun getInstance(): ShareUtil = instance
    }
}
