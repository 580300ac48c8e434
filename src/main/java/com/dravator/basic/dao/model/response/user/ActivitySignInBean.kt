/*
 * One day of an activity's sign-in calendar: date is the day's time in milliseconds, actionType
 * the address of the page the day's sign-in opens.
 */
package com.dravator.basic.dao.model.response.user

class ActivitySignInBean {
    var actionType: String? = null
    var date: Long = 0
}
