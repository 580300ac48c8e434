/*
 * Followed events, by id.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.EventFollowData

/**
 * Unlike follow, which takes a whole record, cancelFollow takes only the id string.
 */
interface EventFollowDao {
    fun follow(data: EventFollowData?)

    fun followList(list: List<EventFollowData>?)

    fun cancelFollow(uid: String?)

    /**
     * The list's elements are typed nullable, so callers must check each record.
     */
    fun getFollowRecords(): List<EventFollowData?>

    fun deleteAllFollowData()
}
