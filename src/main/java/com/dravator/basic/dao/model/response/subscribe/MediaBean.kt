/*
 * A media account shown on a news card; isFollow says whether the reader follows it.
 */
package com.dravator.basic.dao.model.response.subscribe

class MediaBean {
    var mediaId: String? = null
    var name: String? = null
    var isFollow: Boolean = false
}
