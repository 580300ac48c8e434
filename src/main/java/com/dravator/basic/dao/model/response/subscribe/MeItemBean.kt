/*
 * An entry of the "me" page: its icon, its title and the link it opens.
 */
package com.dravator.basic.dao.model.response.subscribe

class MeItemBean(val iconRes: Int, val title: String) {
    var link: String? = null
}
