/*
 * A live room whose password this user has passed, kept in live_pwd_ver_table.
 */
package com.dravator.basic.dao.db.entities

class LivePwdVerData(var liveId: String, var userId: String, var password: String)
