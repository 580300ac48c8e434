/*
 * The video player of vertical videos: an XYVideoPlayer, whose start and fullscreen buttons
 * (onViewClick, onOtherViewClick) it shares.
 */
package com.dravator.basic.core.widget.media

import android.content.Context
import android.util.AttributeSet

class XYVerticalPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    XYVideoPlayer(context, attrs)
