/*
 * A praise mark on an article in nrr_praise_table: the article id and the user who gave it.
 */
package com.dravator.basic.dao.db.entities

class NRRPraiseData(var id: String, var userId: String?)
