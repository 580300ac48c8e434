/*
 * The answer for one city plate's detail: obj is the plate, or null when the site has none.
 */
package com.dravator.basic.dao.model.response.city

class CityPlateDetailResponse {
    var obj: CityPlateBean? = null
}
