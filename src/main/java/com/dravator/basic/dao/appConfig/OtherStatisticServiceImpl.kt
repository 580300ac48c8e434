/*
 * The extra statistics services; they run with the auxiliary settings last received.
 */
package com.dravator.basic.dao.appConfig

import com.dravator.basic.dao.model.response.main.AuxiliaryData

class OtherStatisticServiceImpl {
    var auxiliaryData: AuxiliaryData? = null

    companion object {
        /** Keeps the settings received on the service and passes them on. */
        @JvmStatic
        fun mapAuxiliaryData(service: OtherStatisticServiceImpl, data: AuxiliaryData): Any {
            service.auxiliaryData = data
            return data
        }
    }
}
