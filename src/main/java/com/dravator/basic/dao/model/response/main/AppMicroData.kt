/*
 * A micro app the back end offers: its code and the address of its package.
 */
package com.dravator.basic.dao.model.response.main

class AppMicroData {
    var code: String? = null
    var path: String? = null
}
