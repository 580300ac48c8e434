/*
 * The stacked cards of the main page: a click on them spreads the stack out or gathers it again,
 * and the listener redraws the cards in their new state.
 */
package com.dravator.basic.main.utils

import com.dravator.basic.core.utils.SplashActionFunction

object StackCardsMainUtil {
    @JvmStatic
    var isExpanded = false
        private set

    @JvmStatic
    var listener: ((expanded: Boolean, animate: Boolean) -> Unit)? = null

    /** Told the cards' list when the list button is tapped; nothing happens while it is null. */
    @JvmField
    internal var actionFunction: SplashActionFunction? = null

    @JvmStatic
    fun handleClick(animate: Boolean) {
        isExpanded = !isExpanded
        listener?.invoke(isExpanded, animate)
    }
}
