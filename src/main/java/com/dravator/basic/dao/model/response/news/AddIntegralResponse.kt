/*
 * The stored answer of a points award: whether the task is still offered (power 0: no) and when
 * it was given (yyyy-MM-dd HH:mm:ss). power comes first, so the stored JSON never looks like
 * ACache's expiry header (a '-' at index 13).
 */
package com.dravator.basic.dao.model.response.news

class AddIntegralResponse {
    var power: Int = 0
    var time: String? = null
}
