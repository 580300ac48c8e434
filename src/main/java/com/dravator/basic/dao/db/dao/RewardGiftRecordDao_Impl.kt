/*
 * Stores and looks up reward-gift records in a Room-backed SQLite table, where lookups match on
 * gift id and user id together. Inserts go through an adapter that is built once in the
 * constructor. Deletes and reads prepare a raw statement on each call and always close it in a
 * finally block. Every method runs its work through performBlocking on the shared database: writes
 * use a read-write transaction, and the lookup uses a read-only connection without one. Callers
 * block until the statement finishes.
 */
package com.dravator.basic.dao.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.db.entities.RewardGiftRecordData

class RewardGiftRecordDao_Impl(`__db`: RoomDatabase) : RewardGiftRecordDao {
  private val __db: RoomDatabase

  val insertAdapter: EntityInsertAdapter<RewardGiftRecordData>
  init {
    this.__db = __db
    // The adapter is created once and reused by addRecord. Because of OR REPLACE, a row that
    // clashes on a unique or primary key is removed and the new one is written, so adding a record
    // again overwrites it instead of failing.
    this.insertAdapter = object : EntityInsertAdapter<RewardGiftRecordData>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `reward_gift_record_table` (`giftId`,`userId`,`recordNum`,`countDownValue`,`countDownTime`,`saveTime`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RewardGiftRecordData) {
        statement.bindText(1, entity.giftId)
        statement.bindText(2, entity.userId)
        statement.bindLong(3, entity.recordNum.toLong())
        statement.bindLong(4, entity.countDownValue.toLong())
        statement.bindLong(5, entity.countDownTime)
        // saveTime is the only nullable column. It is copied to a local so the null check and the
        // bind read the same value, and SQL NULL is bound when it is absent.
        val _tmpSaveTime: String? = entity.saveTime
        if (_tmpSaveTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSaveTime)
        }
      }
    }
  }

  public override fun addRecord(data: RewardGiftRecordData) {
    // The flags ask for a writable connection inside a transaction, so the insert either lands
    // completely or rolls back.
    performBlocking(this.__db, false, true) { _connection ->
      insertAdapter.insert(_connection, data)
    }
  }

  /**
   * Removes every record for the user across all gifts. An unknown id simply deletes zero rows.
   */
  public override fun deleteOldRecord(userId: String) {
    val _sql: String = "delete from reward_gift_record_table where userId = ?"
    performBlocking(this.__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, userId)
        // A single step runs the DELETE, which returns no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getGiftRecord(giftId: String, userId: String): RewardGiftRecordData? {
    val _sql: String = "select * from reward_gift_record_table where giftId = ? and userId = ?"
    // A read-only connection without a transaction is enough for one SELECT.
    return performBlocking(this.__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, giftId)
        _stmt.bindText(2, userId)
        // Column indexes are resolved before stepping, so a missing column throws instead of
        // reading the wrong field.
        val _columnIndexOfGiftId: Int = getColumnIndexOrThrow(_stmt, "giftId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfRecordNum: Int = getColumnIndexOrThrow(_stmt, "recordNum")
        val _columnIndexOfCountDownValue: Int = getColumnIndexOrThrow(_stmt, "countDownValue")
        val _columnIndexOfCountDownTime: Int = getColumnIndexOrThrow(_stmt, "countDownTime")
        val _columnIndexOfSaveTime: Int = getColumnIndexOrThrow(_stmt, "saveTime")
        val _result: RewardGiftRecordData?
        if (_stmt.step()) {
          _result = RewardGiftRecordData()
          _result.giftId = _stmt.getText(_columnIndexOfGiftId)
          _result.userId = _stmt.getText(_columnIndexOfUserId)
          // The counts are stored as 64-bit integers and narrowed back with toInt, the reverse of
          // the toLong used in bind.
          _result.recordNum = _stmt.getLong(_columnIndexOfRecordNum).toInt()
          _result.countDownValue = _stmt.getLong(_columnIndexOfCountDownValue).toInt()
          _result.countDownTime = _stmt.getLong(_columnIndexOfCountDownTime)
          if (_stmt.isNull(_columnIndexOfSaveTime)) {
            _result.saveTime = null
          } else {
            _result.saveTime = _stmt.getText(_columnIndexOfSaveTime)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object
}
