/*
 * Keeps the common-service list in common_service_table, storing each ServiceData as an id plus
 * its serviceBean serialized to text. The single insert adapter upserts rows and depends on the
 * JSON serializer that is created with the DAO. All reads and writes go through performBlocking
 * with task objects: writes run in a writable transaction, and reads run on a read-only connection
 * without one.
 */
package com.dravator.basic.dao.db.dao

import androidx.camera.camera2.adapter.SharedLambda
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.support.RowByIdStatement
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.core.base.MultiActionFunction
import com.dravator.basic.dao.db.entities.ServiceData
import com.dravator.basic.dao.db.entities.ServiceJsonSerializer
import com.dravator.basic.news.fragment.TaskSwitchFunction

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CommonServiceDao_Impl(
  __db: RoomDatabase,
) : CommonServiceDao {
  /**
   * This is declared before the init block, so it exists before the adapter is built. The
   * adapter's bind calls it for every row written.
   */
  public val __serviceJsonSerializer: ServiceJsonSerializer = ServiceJsonSerializer()

  public val __db: RoomDatabase

  public val __insertAdapterOfServiceData: EntityInsertAdapter<ServiceData>
  init {
    this.__db = __db
    this.__insertAdapterOfServiceData = object : EntityInsertAdapter<ServiceData>() {
      // A row clashing on a unique key is replaced, not rejected.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `common_service_table` (`id`,`serviceBean`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ServiceData) {
        statement.bindText(1, entity.id)
        // The serializer result is nullable, and a null is written as SQL NULL instead of text.
        val _tmp: String? = __serviceJsonSerializer.objectToString(entity.serviceBean)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
      }
    }
  }

  /**
   * The list parameter may be null. The write runs in one transaction, so an exception midway
   * rolls the whole write back.
   */
  public override fun setList(list: List<ServiceData>?) {
    val task = SharedLambda(25, this, list)
    performBlocking(__db, false, true, task)
  }

  public override fun delete(id: String?) {
    val task = RowByIdStatement(id, 3)
    performBlocking(__db, false, true, task)
  }

  public override fun getAll(): List<ServiceData?> {
    val task = MultiActionFunction(20, this)
    val output = performBlocking(__db, true, false, task)
    // The cast to List<ServiceData?> is unchecked, so a wrong element type only fails when that
    // element is read.
    return output as List<ServiceData?>
  }

  public override fun deleteAll() {
    val task = TaskSwitchFunction(9)
    performBlocking(__db, false, true, task)
  }

  public companion object
}
