/*
 * Praise marks on articles, per user.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.NRRPraiseData

interface NrrPraiseDao {
    fun praise(data: NRRPraiseData)

    fun query(articledataID: String?, userId: String?): NRRPraiseData?
}
