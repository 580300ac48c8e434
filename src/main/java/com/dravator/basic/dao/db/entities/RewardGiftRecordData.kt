/*
 * A user's record of one reward gift in reward_gift_record_table: how many were sent and the
 * countdown state, with the time it was saved.
 */
package com.dravator.basic.dao.db.entities

class RewardGiftRecordData {
    var giftId: String = ""
    var userId: String = ""
    var recordNum: Int = 0
    var countDownValue: Int = 0
    var countDownTime: Long = 0
    var saveTime: String? = null
}
