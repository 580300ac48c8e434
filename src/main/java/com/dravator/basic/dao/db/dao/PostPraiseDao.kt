/*
 * Praised posts: add, cancel by id, look up one, write or clear them all, count.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.PostPraiseData

interface PostPraiseDao {
    fun addPraise(data: PostPraiseData)

    fun cancelPraise(praiseData: PostPraiseData)

    fun queryPraise(type: Int, id: String): PostPraiseData?

    fun insertAll(list: List<PostPraiseData>)

    fun deleteAll()

    fun allCount(): Int
}
