/*
 * Stores praise marks in nrr_praise_table as an id with an optional userId. praise upserts one
 * NRRPraiseData through a task run in a writable transaction. query looks a row up by article id
 * and user id on a read-only connection. Both block the caller through performBlocking.
 */
package com.dravator.basic.dao.db.dao

import androidx.compose.material3.RowByTwoIdsQuery
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.db.entities.NRRPraiseData
import dao.write.DaoBatchAction

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class NrrPraiseDao_Impl(
  __db: RoomDatabase,
) : NrrPraiseDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfNRRPraiseData: EntityInsertAdapter<NRRPraiseData>
  init {
    this.__db = __db
    this.__insertAdapterOfNRRPraiseData = object : EntityInsertAdapter<NRRPraiseData>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `nrr_praise_table` (`id`,`userId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NRRPraiseData) {
        statement.bindText(1, entity.id)
        // The value is copied to a local so the null check and the bind see the same value. A null
        // becomes SQL NULL in column 2.
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUserId)
        }
      }
    }
  }

  public override fun praise(data: NRRPraiseData) {
    val task = DaoBatchAction(1, this, data)
    performBlocking(__db, false, true, task)
  }

  public override fun query(articledataID: String?, userId: String?): NRRPraiseData? {
    // articledataID goes first and userId second, matching the parameter order.
    val task = RowByTwoIdsQuery(articledataID, userId, 4)
    val output = performBlocking(__db, true, false, task)
    return output as NRRPraiseData?
  }

  public companion object
}
