/*
 * A followed media account in media_follow_table, by id.
 */
package com.dravator.basic.dao.model.response.user

class MediaFollowData(var id: String)
