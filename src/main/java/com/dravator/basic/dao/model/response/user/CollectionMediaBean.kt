/*
 * A media account the reader has collected.
 */
package com.dravator.basic.dao.model.response.user

class CollectionMediaBean {
    var mediaId: String? = null
    var name: String? = null
}
