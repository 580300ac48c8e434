/*
 * One media account the reader may choose: its name and id, and whether it is chosen.
 */
package com.dravator.basic.dao.model.response.user

class MediaIdListBean {
    var name: String? = null
    var mediaId: String? = null
    /** 1 when this account is the one chosen, else 0. */
    private var select: Int = 0

    fun getSelect() = select

    fun setSelect(select: Int) {
        this.select = select
    }
}
