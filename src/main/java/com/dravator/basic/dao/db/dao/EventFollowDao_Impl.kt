/*
 * Records followed events by id in event_follow_table, and every call blocks the calling thread.
 * The insert adapter upserts one id per row. follow, followList, cancelFollow and
 * deleteAllFollowData build write tasks that performBlocking runs in a writable transaction.
 * getFollowRecords runs a read-only task and casts its untyped result to a list.
 */
package com.dravator.basic.dao.db.dao

import androidx.camera.camera2.adapter.SharedLambda
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.support.RowByIdStatement
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.db.entities.EventFollowData
import com.dravator.basic.news.fragment.TaskSwitchFunction

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class EventFollowDao_Impl(
  __db: RoomDatabase,
) : EventFollowDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfEventFollowData: EntityInsertAdapter<EventFollowData>
  init {
    this.__db = __db
    this.__insertAdapterOfEventFollowData = object : EntityInsertAdapter<EventFollowData>() {
      // A row that clashes on a unique key is replaced rather than rejected, so repeating a follow
      // does not fail on that clash.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `event_follow_table` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventFollowData) {
        statement.bindText(1, entity.id)
      }
    }
  }

  public override fun follow(data: EventFollowData?) {
    val task = SharedLambda(27, this, data)
    performBlocking(__db, false, true, task)
  }

  public override fun followList(list: List<EventFollowData>?) {
    // The batch follow shares one transaction, so every id in the list is stored or none is.
    val task = SharedLambda(26, this, list)
    performBlocking(__db, false, true, task)
  }

  public override fun cancelFollow(uid: String?) {
    val task = RowByIdStatement(uid, 4)
    performBlocking(__db, false, true, task)
  }

  public override fun getFollowRecords(): List<EventFollowData?> {
    val task = TaskSwitchFunction(10)
    val output = performBlocking(__db, true, false, task)
    // The cast to a list of nullable entries is unchecked, and element types are not verified
    // here.
    return output as List<EventFollowData?>
  }

  public override fun deleteAllFollowData() {
    val task = TaskSwitchFunction(11)
    performBlocking(__db, false, true, task)
  }

  public companion object
}
