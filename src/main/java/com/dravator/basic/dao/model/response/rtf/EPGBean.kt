/*
 * One programme of a channel's programme guide; url plays it back.
 */
package com.dravator.basic.dao.model.response.rtf

class EPGBean {
    var id: String? = null
    var title: String? = null
    var url: String? = null
}
