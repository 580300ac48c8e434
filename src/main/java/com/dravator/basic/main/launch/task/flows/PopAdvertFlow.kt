/*
 * The launch step that fetches the pop-up news advert; popNews holds what was fetched.
 */
package com.dravator.basic.main.launch.task.flows

class PopAdvertFlow {
    var popNews: Any? = null
}
