/*
 * Hands results of the app's work back to the page's script that asked for them.
 */
package com.dravator.basic.core.js

class XhJsCallback2 {
    companion object {
        /**
         * The height at which content [width] by [height] pixels shows when scaled to fill
         * [windowWidth]; content of no width keeps its height.
         */
        fun handleDimensions(width: Int, height: Int, windowWidth: Int): Any? =
            if (width <= 0) height else height * windowWidth / width
    }
}
