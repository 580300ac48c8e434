/*
 * An old-style live of a news item; state 1 upcoming, 2 live, 3 replay.
 */
package com.dravator.basic.dao.model.response.live

class NewsLiveBean {
    var state: Int = 0
}
