/*
 * A navigation event of a mini program's page, such as "back" or "close".
 */
package net.dravator.miniprogram

class NavEvent(val type: String)
