/*
 * Told the list of videos of a video activity once it is loaded.
 */
package com.dravator.basic.core.utils.video

interface VideoActivityCallback {
    fun onResult(list: List<*>)
}
