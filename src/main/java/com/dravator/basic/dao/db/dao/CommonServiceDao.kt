/*
 * The common services list, each stored with its service bean.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.ServiceData

interface CommonServiceDao {
    fun setList(list: List<ServiceData>?)

    fun delete(id: String?)

    fun getAll(): List<ServiceData?>

    fun deleteAll()
}
