/*
 * The services each user used lately, with their mini-program and service beans.
 */
package com.dravator.basic.dao.db.dao

import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData

interface XaRecentlyUsedServiceDao {
    fun addService(data: XaRecentlyUsedServiceData)

    fun getCurrentUserAllService(userId: String): List<XaRecentlyUsedServiceData>?
}
