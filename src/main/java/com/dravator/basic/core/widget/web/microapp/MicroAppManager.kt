/*
 * The micro apps known on this device, by app code.
 */
package com.dravator.basic.core.widget.web.microapp

import java.util.concurrent.ConcurrentHashMap

object MicroAppManager {
    @JvmField
    val microAppMap = ConcurrentHashMap<String, String>()
}
