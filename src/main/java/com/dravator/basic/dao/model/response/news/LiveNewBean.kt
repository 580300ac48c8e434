/*
 * A live as the live service lists it (liveState 1 upcoming, 2 live, 3 replay), with the list
 * pattern and covers of the news item that links to it.
 */
package com.dravator.basic.dao.model.response.news

class LiveNewBean {
    var id: String? = null
    var liveState: Int = 0
    var coverImg: String? = null
    private var mListpattern: String? = null
    private var mCoverImg_s: String? = null

    fun getmListpattern() = mListpattern

    fun setmListpattern(listpattern: String?) {
        mListpattern = listpattern
    }

    fun getmCoverImg_s() = mCoverImg_s

    fun setmCoverImg_s(coverImgS: String?) {
        mCoverImg_s = coverImgS
    }
}
