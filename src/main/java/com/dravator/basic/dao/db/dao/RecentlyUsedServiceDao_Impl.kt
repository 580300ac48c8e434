/*
 * Keeps recently used services in recently_used_service_table as an id and a JSON-serialized
 * serviceBean. addService upserts through a write task run in a transaction, and delete removes
 * rows by id. getAll reads every row on a read-only connection and casts the result to a list. The
 * serializer is created with the DAO, before the adapter that uses it.
 */
package com.dravator.basic.dao.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.support.RowByIdStatement
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.core.base.MultiActionFunction
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData
import com.dravator.basic.dao.db.entities.ServiceJsonSerializer
import dao.write.DaoBatchAction

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class RecentlyUsedServiceDao_Impl(
  __db: RoomDatabase,
) : RecentlyUsedServiceDao {
  public val __serviceJsonSerializer: ServiceJsonSerializer = ServiceJsonSerializer()

  public val __db: RoomDatabase

  public val __insertAdapterOfRecentlyUsedServiceData: EntityInsertAdapter<RecentlyUsedServiceData>
  init {
    this.__db = __db
    this.__insertAdapterOfRecentlyUsedServiceData = object :
        EntityInsertAdapter<RecentlyUsedServiceData>() {
      // Re-adding a service whose row clashes on a unique key replaces the old row instead of
      // failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recently_used_service_table` (`id`,`serviceBean`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecentlyUsedServiceData) {
        statement.bindText(1, entity.id)
        // A null serialization result is stored as SQL NULL rather than as text.
        val _tmp: String? = __serviceJsonSerializer.objectToString(entity.serviceBean)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
      }
    }
  }

  public override fun addService(service: RecentlyUsedServiceData?) {
    // The service may be null. The write runs in its own transaction, and the call blocks until it
    // finishes.
    val task = DaoBatchAction(3, this, service)
    performBlocking(__db, false, true, task)
  }

  public override fun delete(id: String?) {
    // RowByIdStatement with 7 runs as a write inside a transaction.
    val task = RowByIdStatement(id, 7)
    performBlocking(__db, false, true, task)
  }

  public override fun getAll(): List<RecentlyUsedServiceData?> {
    val task = MultiActionFunction(21, this)
    val output = performBlocking(__db, true, false, task)
    // The cast is unchecked, so elements are not type-checked until they are read.
    return output as List<RecentlyUsedServiceData?>
  }

  public companion object
}
