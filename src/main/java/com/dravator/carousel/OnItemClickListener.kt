/*
 * Told which page of a carousel was tapped: its item and position.
 */
package com.dravator.carousel

interface OnItemClickListener {
    fun onItemClick(o: Any?, position: Int)
}
