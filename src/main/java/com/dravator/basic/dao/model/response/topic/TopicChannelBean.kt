/*
 * The channel a topic's items belong to.
 */
package com.dravator.basic.dao.model.response.topic

class TopicChannelBean {
    var id: String? = null
    var name: String? = null
}
