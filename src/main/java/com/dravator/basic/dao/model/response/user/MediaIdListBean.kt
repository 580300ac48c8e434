/*
 * One media account the reader may choose: its name and id.
 */
package com.dravator.basic.dao.model.response.user

class MediaIdListBean {
    var name: String? = null
    var mediaId: String? = null
}
