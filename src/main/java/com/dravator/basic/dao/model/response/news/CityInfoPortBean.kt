/*
 * One entry of a city's information port: its name and the page it links to.
 */
package com.dravator.basic.dao.model.response.news

class CityInfoPortBean {
    var name: String? = null
    var linkUrl: String? = null
}
