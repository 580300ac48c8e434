/*
 * One splash advert: type 2 is a video advert; holdTime is how many seconds a picture advert stays;
 * imgUrl is its picture, linkUrl the page a tap on it opens.
 */
package com.dravator.basic.dao.model.response.main

class SplashADBean {
    var type: Int = 0
    var holdTime: Int = 0
    var videoDuration: Int = 0
    var imgUrl: String? = null
    var linkUrl: String? = null
}
