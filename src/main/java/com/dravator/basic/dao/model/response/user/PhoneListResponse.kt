/*
 * A list of hashed phone numbers; a new instance is the empty result.
 */
package com.dravator.basic.dao.model.response.user

class PhoneListResponse {
    var phoneList: List<String>? = null
}
