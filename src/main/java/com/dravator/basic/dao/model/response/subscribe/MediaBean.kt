/*
 * A media account shown on a news card; isFollow says whether the reader follows it, commentCount
 * how many comments its content has.
 */
package com.dravator.basic.dao.model.response.subscribe

class MediaBean {
    var mediaId: String? = null
    var name: String? = null
    var isFollow: Boolean = false
    var commentCount: Int = 0
}
