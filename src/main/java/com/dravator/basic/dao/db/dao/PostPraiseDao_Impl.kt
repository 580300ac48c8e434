/*
 * Keeps praised posts in post_praise_table as an id and an integer type. Two adapters are built
 * once: an upsert that binds id then type, and a delete that matches id only. Add, cancel, batch
 * insert and clear run as write tasks in a writable transaction through performBlocking.
 * queryPraise and allCount run read-only and cast their untyped results; allCount goes through
 * Number, so any integral result becomes an Int.
 */
package com.dravator.basic.dao.db.dao

import androidx.compose.foundation.text.input.internal.RowByTypeAndIdQuery
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.db.entities.PostPraiseData
import com.dravator.basic.news.fragment.TaskSwitchFunction
import dao.write.DaoBatchAction
import dao.write.PostPraiseDaoAction

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PostPraiseDao_Impl(
  __db: RoomDatabase,
) : PostPraiseDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfPostPraiseData: EntityInsertAdapter<PostPraiseData>

  public val __deleteAdapterOfPostPraiseData: EntityDeleteOrUpdateAdapter<PostPraiseData>
  init {
    this.__db = __db
    this.__insertAdapterOfPostPraiseData = object : EntityInsertAdapter<PostPraiseData>() {
      // id fills the first placeholder and type the second, which is the reverse of
      // attention_table's insert order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `post_praise_table` (`id`,`type`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PostPraiseData) {
        statement.bindText(1, entity.id)
        // Type is widened to Long, so 2 binds as 2L.
        statement.bindLong(2, entity.type.toLong())
      }
    }
    this.__deleteAdapterOfPostPraiseData = object : EntityDeleteOrUpdateAdapter<PostPraiseData>() {
      // Only id is matched, so cancelling removes every row with that id whatever its type.
      protected override fun createQuery(): String = "DELETE FROM `post_praise_table` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PostPraiseData) {
        statement.bindText(1, entity.id)
      }
    }
  }

  public override fun addPraise(data: PostPraiseData) {
    // addPraise and cancelPraise share PostPraiseDaoAction, with 0 here and 1 for cancelPraise.
    // Both run as writes in a transaction.
    val task = PostPraiseDaoAction(this, data, 0)
    performBlocking(__db, false, true, task)
  }

  public override fun cancelPraise(praiseData: PostPraiseData) {
    val task = PostPraiseDaoAction(this, praiseData, 1)
    performBlocking(__db, false, true, task)
  }

  public override fun queryPraise(type: Int, id: String): PostPraiseData? {
    val task = RowByTypeAndIdQuery(type, id, 2)
    val output = performBlocking(__db, true, false, task)
    return output as PostPraiseData?
  }

  public override fun insertAll(list: List<PostPraiseData>) {
    // The whole list is written in one transaction, so a failure midway leaves none of it stored.
    val task = DaoBatchAction(2, this, list)
    performBlocking(__db, false, true, task)
  }

  public override fun deleteAll() {
    val task = TaskSwitchFunction(14)
    performBlocking(__db, false, true, task)
  }

  public override fun allCount(): Int {
    val task = TaskSwitchFunction(15)
    val output = performBlocking(__db, true, false, task)
    // A count of 7L comes back as 7.
    return (output as Number).toInt()
  }

  public companion object
}
