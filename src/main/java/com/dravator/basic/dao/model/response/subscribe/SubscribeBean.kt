/*
 * A subscribable media account.
 */
package com.dravator.basic.dao.model.response.subscribe

class SubscribeBean {
    var mediaId: String? = null
    var name: String? = null
}
