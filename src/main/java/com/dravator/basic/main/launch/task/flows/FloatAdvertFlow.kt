/*
 * The launch step that fetches the floating advert; floatNews holds what was fetched.
 */
package com.dravator.basic.main.launch.task.flows

class FloatAdvertFlow {
    var floatNews: Any? = null
}
