/*
 * Room type converter: a MiniProgramBean is stored as its JSON text, and null stays null both ways.
 */
package com.dravator.basic.dao.db.entities

import com.google.gson.Gson
import com.dravator.basic.dao.model.response.user.MiniProgramBean

class XaServiceJsonSerializer {
    fun objectToString(bean: MiniProgramBean?): String? = bean?.let { Gson().toJson(it) }

    fun stringToObject(json: String?): MiniProgramBean? = json?.let { Gson().fromJson(it, MiniProgramBean::class.java) }
}
