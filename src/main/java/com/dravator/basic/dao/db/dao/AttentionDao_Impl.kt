/*
 * Stores followed items in attention_table through Room. Two statement adapters are built once in
 * the constructor and turn an AttentionData into bound SQL: one upserts type and id, and the other
 * deletes by id alone. Each public method wraps a task object and hands it to performBlocking on
 * the shared database, which blocks the caller until the task finishes. Writes run on a writable
 * connection inside a transaction. Reads run read-only without one, and their untyped results are
 * cast to the declared return type.
 */
package com.dravator.basic.dao.db.dao

import androidx.camera.camera2.adapter.SharedLambda
import androidx.compose.foundation.text.input.internal.RowByTypeAndIdQuery
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.db.entities.AttentionData
import com.dravator.basic.news.fragment.TaskSwitchFunction
import dao.write.AttentionDaoAction

/**
 * 关注
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AttentionDao_Impl(
  __db: RoomDatabase,
) : AttentionDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfAttentionData: EntityInsertAdapter<AttentionData>

  public val __deleteAdapterOfAttentionData: EntityDeleteOrUpdateAdapter<AttentionData>
  init {
    this.__db = __db
    this.__insertAdapterOfAttentionData = object : EntityInsertAdapter<AttentionData>() {
      // INSERT OR REPLACE means a row that clashes on a unique key overwrites the old row instead
      // of failing with a constraint error.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `attention_table` (`type`,`id`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AttentionData) {
        // Placeholders are 1-based, so type fills the first and id the second. Type is widened
        // from Int to Long, so 3 binds as 3L.
        statement.bindLong(1, entity.type.toLong())
        statement.bindText(2, entity.id)
      }
    }
    this.__deleteAdapterOfAttentionData = object : EntityDeleteOrUpdateAdapter<AttentionData>() {
      // Only id is matched, so every row with that id is removed, whatever its type.
      protected override fun createQuery(): String = "DELETE FROM `attention_table` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AttentionData) {
        statement.bindText(1, entity.id)
      }
    }
  }

  public override fun attention(data: AttentionData) {
    val task = AttentionDaoAction(this, data, 1)
    // The flags false, true ask for a writable connection inside a transaction, so the write
    // commits whole or rolls back.
    performBlocking(__db, false, true, task)
  }

  public override fun cancelAttention(data: AttentionData) {
    val task = AttentionDaoAction(this, data, 0)
    performBlocking(__db, false, true, task)
  }

  public override fun queryAttention(type: Int, id: String): AttentionData? {
    val task = RowByTypeAndIdQuery(type, id, 1)
    // The flags true, false give a read-only connection with no transaction. A null result passes
    // the nullable cast unchanged, while any other type would throw ClassCastException.
    val output = performBlocking(__db, true, false, task)
    return output as AttentionData?
  }

  public override fun insertAll(list: List<AttentionData>) {
    val task = SharedLambda(24, this, list)
    performBlocking(__db, false, true, task)
  }

  public override fun deleteAll() {
    val task = TaskSwitchFunction(8)
    performBlocking(__db, false, true, task)
  }

  public override fun allCount(): Int {
    val task = TaskSwitchFunction(7)
    val output = performBlocking(__db, true, false, task)
    // The count arrives as some Number and is narrowed with toInt, so 42L becomes 42.
    return (output as Number).toInt()
  }

  public companion object
}
