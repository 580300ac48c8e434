/*
 * One plate of the city page, known by id.
 */
package com.dravator.basic.dao.model.response.city

class CityPlateBean {
    var id: String? = null
    var name: String? = null
}
