/*
 * One followed item in attention_table: its content type and id.
 */
package com.dravator.basic.dao.db.entities

class AttentionData(var type: Int, var id: String)
