/*
 * Followed media accounts, by id.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.model.response.user.MediaFollowData

interface MediaFollowDao {
    fun follow(data: MediaFollowData?)

    fun followList(list: List<MediaFollowData>?)

    /**
     * A follow is cancelled by its id alone; follow and followList take whole records.
     */
    fun cancelFollow(uid: String?)

    fun getFollowRecords(): List<MediaFollowData?>

    fun deleteAllFollowData()

    /**
     * The only single-record lookup here; its nullable result means callers must handle a uid with
     * nothing stored.
     */
    fun queryFollow(uid: String?): MediaFollowData?
}
