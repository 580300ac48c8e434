/*
 * Each user's reward gift records.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.RewardGiftRecordData

interface RewardGiftRecordDao {
    fun addRecord(data: RewardGiftRecordData)

    /**
     * Takes only a user id, so it acts across that user's records, whatever the gift.
     */
    fun deleteOldRecord(userId: String)

    /**
     * Both ids are needed because each record belongs to one gift and one user.
     */
    fun getGiftRecord(giftId: String, userId: String): RewardGiftRecordData?
}
