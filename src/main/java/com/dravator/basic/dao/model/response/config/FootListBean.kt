/*
 * An entry of the "me" page's foot list: its name and the link it opens.
 */
package com.dravator.basic.dao.model.response.config

class FootListBean {
    var name: String? = null
    var linkUrl: String? = null
}
