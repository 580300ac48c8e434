/*
 * One issue of the newspaper, as the newspaper page's carousel lists it.
 */
package com.dravator.basic.dao.model.response.paper

class LastPeriodBean {
    var id: String? = null
    var periodName: String? = null
}
