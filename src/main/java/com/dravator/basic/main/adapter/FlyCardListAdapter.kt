/*
 * The fly card list; INIT_FLAG is the state of a card not yet shown.
 */
package com.dravator.basic.main.adapter

object FlyCardListAdapter {
    @JvmField
    var INIT_FLAG: Int = 0
}
