/*
 * The content a page shows, as its statistics report it: id, title, channel, type and address.
 */
package com.dravator.basic.dao.model.others

class PageInfo {
    var contentId: String? = null
    var title: String? = null
    var channelId: String? = null
    var channelName: String? = null
    var contentType: Int = 0
    var url: String? = null
}
