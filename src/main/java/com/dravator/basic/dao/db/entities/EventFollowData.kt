/*
 * One followed event in event_follow_table, by id.
 */
package com.dravator.basic.dao.db.entities

class EventFollowData(var id: String)
