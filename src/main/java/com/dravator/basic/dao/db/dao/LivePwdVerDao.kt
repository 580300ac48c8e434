/*
 * Live rooms whose password a user has passed.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.LivePwdVerData

interface LivePwdVerDao {
    fun addVerRecord(data: LivePwdVerData?)

    fun getVerRecord(userId: String?, liveId: String?): LivePwdVerData?
}
