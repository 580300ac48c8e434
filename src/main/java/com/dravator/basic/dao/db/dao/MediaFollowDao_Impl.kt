/*
 * Tracks followed media accounts by id in media_follow_table. Single and batch follows, unfollow
 * and clearing all are writes that performBlocking runs in a writable transaction.
 * getFollowRecords and queryFollow are read-only lookups whose untyped results are cast to the
 * entity types. The insert adapter upserts one id per row and is the only statement this class
 * builds itself.
 */
package com.dravator.basic.dao.db.dao

import androidx.camera.camera2.adapter.SharedLambda
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.support.RowByIdStatement
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.model.response.user.MediaFollowData
import com.dravator.basic.news.fragment.TaskSwitchFunction
import dao.write.DaoBatchAction

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MediaFollowDao_Impl(
  __db: RoomDatabase,
) : MediaFollowDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfMediaFollowData: EntityInsertAdapter<MediaFollowData>
  init {
    this.__db = __db
    this.__insertAdapterOfMediaFollowData = object : EntityInsertAdapter<MediaFollowData>() {
      // A row clashing on a unique key is replaced instead of raising an error.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `media_follow_table` (`id`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: MediaFollowData) {
        statement.bindText(1, entity.id)
      }
    }
  }

  public override fun follow(data: MediaFollowData?) {
    val task = SharedLambda(29, this, data)
    performBlocking(__db, false, true, task)
  }

  public override fun followList(list: List<MediaFollowData>?) {
    // Unlike follow, the batch form uses DaoBatchAction with 0, and the whole list is written in
    // one transaction.
    val task = DaoBatchAction(0, this, list)
    performBlocking(__db, false, true, task)
  }

  public override fun cancelFollow(uid: String?) {
    // cancelFollow and queryFollow build the same task type with different numbers: 5 runs here as
    // a write, and 6 runs below as a read.
    val task = RowByIdStatement(uid, 5)
    performBlocking(__db, false, true, task)
  }

  public override fun getFollowRecords(): List<MediaFollowData?> {
    val task = TaskSwitchFunction(12)
    val output = performBlocking(__db, true, false, task)
    return output as List<MediaFollowData?>
  }

  public override fun deleteAllFollowData() {
    val task = TaskSwitchFunction(13)
    performBlocking(__db, false, true, task)
  }

  public override fun queryFollow(uid: String?): MediaFollowData? {
    val task = RowByIdStatement(uid, 6)
    val output = performBlocking(__db, true, false, task)
    // A null result passes through, while a value of another type would throw on the cast.
    return output as MediaFollowData?
  }

  public companion object
}
