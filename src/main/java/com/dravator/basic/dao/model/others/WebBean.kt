/*
 * What a web page is opened with: its kind, its title (null when the page gives it) and its url.
 */
package com.dravator.basic.dao.model.others

import android.os.Parcel
import android.os.Parcelable

class WebBean(val type: Int, val title: String?, val url: String) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WebBean> {
        override fun createFromParcel(parcel: Parcel) = WebBean(parcel)
        override fun newArray(size: Int) = arrayOfNulls<WebBean>(size)
    }
}
