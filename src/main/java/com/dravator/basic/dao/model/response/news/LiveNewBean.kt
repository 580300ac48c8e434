/*
 * A new-style live of a news item; liveState 1 upcoming, 2 live, 3 replay.
 */
package com.dravator.basic.dao.model.response.news

class LiveNewBean {
    var liveState: Int = 0
}
