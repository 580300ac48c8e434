/*
 * A mini program as the host knows it: its app id and name.
 */
package net.dravator.miniprogram.beans

class MPAppBean {
    var appId: String? = null
    var name: String? = null
}
