/*
 * Room type converter: a ServiceBean is stored as its JSON text, and null stays null both ways.
 */
package com.dravator.basic.dao.db.entities

import com.google.gson.Gson
import com.dravator.basic.dao.model.response.user.ServiceBean

class ServiceJsonSerializer {
    fun objectToString(bean: ServiceBean?): String? = bean?.let { Gson().toJson(it) }

    fun stringToObject(json: String?): ServiceBean? = json?.let { Gson().fromJson(it, ServiceBean::class.java) }
}
