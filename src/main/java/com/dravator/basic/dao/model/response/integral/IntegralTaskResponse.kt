/*
 * The points-task rules of the back end (json/integral/rule.json).
 */
package com.dravator.basic.dao.model.response.integral

class IntegralTaskResponse {
    var list: List<IntegralTaskData>? = null
}
