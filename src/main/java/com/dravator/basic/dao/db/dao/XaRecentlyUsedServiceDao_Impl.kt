/*
 * Persists each user's recently used services in a Room table and reads them back per user. Each
 * row holds an id, an optional user id and two nested beans stored as text. One serializer handles
 * the mini-program bean and the other handles the service bean, both when writing in the insert
 * adapter and when reading in the query loop. The serializers are created in init next to the
 * adapter and shared by both directions, so changing either format affects stored rows and later
 * reads alike. All work goes through performBlocking, so callers wait for the database.
 */
package com.dravator.basic.dao.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.dravator.basic.dao.db.entities.ServiceJsonSerializer
import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData
import com.dravator.basic.dao.db.entities.XaServiceJsonSerializer
import com.dravator.basic.dao.model.response.user.MiniProgramBean
import com.dravator.basic.dao.model.response.user.ServiceBean

class XaRecentlyUsedServiceDao_Impl(`__db`: RoomDatabase) : XaRecentlyUsedServiceDao {
  private val __db: RoomDatabase

  val insertAdapter: EntityInsertAdapter<XaRecentlyUsedServiceData>
  val miniProgramJsonSerializer: XaServiceJsonSerializer

  val serviceJsonSerializer: ServiceJsonSerializer
  init {
    this.miniProgramJsonSerializer = XaServiceJsonSerializer()
    this.serviceJsonSerializer = ServiceJsonSerializer()
    this.__db = __db
    // INSERT OR REPLACE means that adding a service whose key already exists overwrites that row
    // instead of failing.
    this.insertAdapter = object : EntityInsertAdapter<XaRecentlyUsedServiceData>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `xa_recently_used_service_table` (`id`,`userId`,`miniProgramBean`,`serviceBean`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: XaRecentlyUsedServiceData) {
        // The id is bound as non-null text, unlike the other three columns, which each fall back
        // to SQL NULL.
        statement.bindText(1, entity.getId())
        val _tmpUserId: String? = entity.getUserId()
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUserId)
        }
        val _tmpMiniProgramBean: MiniProgramBean? = entity.getMiniProgramBean()
        // The serializer's output decides the column: a null string becomes SQL NULL, and any
        // other string is stored as it is.
        val _tmp: String? = miniProgramJsonSerializer.objectToString(_tmpMiniProgramBean)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        val _tmpServiceBean: ServiceBean? = entity.getServiceBean()
        val _tmp_1: String? = serviceJsonSerializer.objectToString(_tmpServiceBean)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_1)
        }
      }
    }
  }

  public override fun addService(data: XaRecentlyUsedServiceData) {
    performBlocking(this.__db, false, true) { _connection ->
      insertAdapter.insert(_connection, data)
    }
  }

  public override fun getCurrentUserAllService(userId: String): List<XaRecentlyUsedServiceData>? {
    val _sql: String = "select * from xa_recently_used_service_table where userId = ?"
    // Reads run on a read-only connection without a transaction.
    return performBlocking(this.__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMiniProgramBean: Int = getColumnIndexOrThrow(_stmt, "miniProgramBean")
        val _columnIndexOfServiceBean: Int = getColumnIndexOrThrow(_stmt, "serviceBean")
        // The list is created before stepping, so a user with no rows gets an empty list rather
        // than null, even though the return type is nullable.
        val _result: MutableList<XaRecentlyUsedServiceData> = mutableListOf()
        // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
        while (_stmt.step()) {
          val _item = XaRecentlyUsedServiceData()
          // id is read with getText and no null check, matching the non-null bind of id on insert.
          _item.setId(_stmt.getText(_columnIndexOfId))
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.setUserId(null)
          } else {
            _item.setUserId(_stmt.getText(_columnIndexOfUserId))
          }
          // A NULL column is passed to stringToObject as null, so the serializer decides what the
          // bean becomes in that case.
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfMiniProgramBean)) null else _stmt.getText(_columnIndexOfMiniProgramBean)
          _item.setMiniProgramBean(miniProgramJsonSerializer.stringToObject(_tmp))
          val _tmp_1: String? = if (_stmt.isNull(_columnIndexOfServiceBean)) null else _stmt.getText(_columnIndexOfServiceBean)
          _item.setServiceBean(serviceJsonSerializer.stringToObject(_tmp_1))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object
}
