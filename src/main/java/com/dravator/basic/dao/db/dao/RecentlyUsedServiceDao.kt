/*
 * Recently used services, each stored with its service bean.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData

interface RecentlyUsedServiceDao {
    fun addService(service: RecentlyUsedServiceData?)

    fun delete(id: String?)

    fun getAll(): List<RecentlyUsedServiceData?>
}
