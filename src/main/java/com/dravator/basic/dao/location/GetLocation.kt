/*
 * The device's last known address.
 */
package com.dravator.basic.dao.location

import com.dravator.basic.common.http.bean.AddressInfo

object GetLocation {
    @JvmStatic
    var addressInfo: AddressInfo? = null
}
