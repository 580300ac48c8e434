/*
 * An entry of the site's navigation: its name, the link it opens, and its level (1 for the main
 * row, 2 for the secondary row).
 */
package com.dravator.basic.dao.model.response.config

class NavListBean {
    var name: String? = null
    var linkUrl: String? = null
    var level: Int = 1
}
