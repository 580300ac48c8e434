/*
 * Remembers live-stream password checks in live_pwd_ver_table, one row per liveId, userId and
 * password. addVerRecord upserts through the insert adapter inside a writable transaction.
 * getVerRecord runs a read-only lookup by the two ids. Both block the caller through
 * performBlocking.
 */
package com.dravator.basic.dao.db.dao

import androidx.camera.camera2.adapter.SharedLambda
import androidx.compose.material3.RowByTwoIdsQuery
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.db.entities.LivePwdVerData

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class LivePwdVerDao_Impl(
  __db: RoomDatabase,
) : LivePwdVerDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfLivePwdVerData: EntityInsertAdapter<LivePwdVerData>
  init {
    this.__db = __db
    this.__insertAdapterOfLivePwdVerData = object : EntityInsertAdapter<LivePwdVerData>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `live_pwd_ver_table` (`liveId`,`userId`,`password`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LivePwdVerData) {
        // Columns bind in declared order: liveId to 1, userId to 2, password to 3.
        statement.bindText(1, entity.liveId)
        statement.bindText(2, entity.userId)
        statement.bindText(3, entity.password)
      }
    }
  }

  public override fun addVerRecord(data: LivePwdVerData?) {
    val task = SharedLambda(28, this, data)
    performBlocking(__db, false, true, task)
  }

  public override fun getVerRecord(userId: String?, liveId: String?): LivePwdVerData? {
    // liveId is passed first and userId second, which is the reverse of this method's parameter
    // order.
    val task = RowByTwoIdsQuery(liveId, userId, 3)
    val output = performBlocking(__db, true, false, task)
    // A null result is returned as it is.
    return output as LivePwdVerData?
  }

  public companion object
}
