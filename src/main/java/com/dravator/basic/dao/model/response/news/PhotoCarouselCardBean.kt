/*
 * A photo carousel card: resource type 4 links to a channel URL, others to a channel code.
 */
package com.dravator.basic.dao.model.response.news

class PhotoCarouselCardBean {
    var resourceType: Int = 0
    var channelUrl: String? = null
    var channelCode: String? = null
    var channelId: String? = null
    var channelName: String? = null
}
