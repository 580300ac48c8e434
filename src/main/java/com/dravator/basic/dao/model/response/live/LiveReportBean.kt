/*
 * One report of a live: the live it belongs to and its title.
 */
package com.dravator.basic.dao.model.response.live

class LiveReportBean {
    var liveId: String? = null
    var title: String? = null
}
