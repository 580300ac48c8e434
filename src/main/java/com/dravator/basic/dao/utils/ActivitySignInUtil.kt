/*
 * Builds the link of an activity's sign-in page for one day: the page address is the day's action
 * type, given the activity id and the day.
 */
package com.dravator.basic.dao.utils

import android.net.Uri

object ActivitySignInUtil {
    @JvmStatic
    fun getSignInLink(actionType: String?, activityId: String?, date: String): String =
        Uri.parse(actionType ?: "").buildUpon().appendQueryParameter("activityId", activityId)
            .appendQueryParameter("date", date).build().toString()
}
