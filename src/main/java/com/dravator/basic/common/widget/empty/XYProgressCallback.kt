/*
 * The news app's loading page state for EmptyLoad: the kit's progress circle.
 */
package com.dravator.basic.common.widget.empty

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ProgressCallback

class XYProgressCallback : ProgressCallback()
