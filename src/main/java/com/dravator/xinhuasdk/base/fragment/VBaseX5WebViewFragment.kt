/*
 * Base of the kit's X5 web page of a video screens; an image saved from the page is announced to its activity.
 */
package com.dravator.xinhuasdk.base.fragment

import androidx.fragment.app.Fragment

open class VBaseX5WebViewFragment : Fragment()
