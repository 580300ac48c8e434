/*
 * The folded comments of a news item, shown over the page; its close button dismisses it.
 */
package com.dravator.basic.core.widget

import android.app.Dialog
import android.content.Context

class FoldCommentDialog(context: Context) : Dialog(context)
