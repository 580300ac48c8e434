/*
 * A floating advert: floatUrl is its image and linkUrl the page a tap opens.
 */
package com.dravator.basic.dao.model.response.news

class PopDataBean {
    var id: String? = null
    var floatUrl: String? = null
    var linkUrl: String? = null
}
