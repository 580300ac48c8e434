/*
 * Follows kept on this device: add, cancel by id, look up one, write or clear them all, count.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.AttentionData

interface AttentionDao {
    fun attention(data: AttentionData)

    fun cancelAttention(data: AttentionData)

    fun queryAttention(type: Int, id: String): AttentionData?

    fun insertAll(list: List<AttentionData>)

    fun deleteAll()

    fun allCount(): Int
}
