/*
 * One points task: its code, and power 1 when it is offered.
 */
package com.dravator.basic.dao.model.response.integral

class IntegralTaskData {
    var code: String? = null
    var power: Int = 0
}
