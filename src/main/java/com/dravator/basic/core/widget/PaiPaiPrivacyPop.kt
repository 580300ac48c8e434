/*
 * The privacy notice of the short-video posts: a tap on its link opens url as a web page.
 */
package com.dravator.basic.core.widget

import android.content.Context

class PaiPaiPrivacyPop(@JvmField val context: Context, @JvmField var url: String?)
