/*
 * A praised post in post_praise_table: its id and content type.
 */
package com.dravator.basic.dao.db.entities

class PostPraiseData(var id: String, var type: Int)
