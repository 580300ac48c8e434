/*
 * The dialog of flash news at the bottom of a page, shown over the page of its host context.
 */
package com.dravator.basic.core.widget

import android.app.Dialog
import android.content.Context

class FlashBottomNewsDialog(val hostContext: Context) : Dialog(hostContext)
