/*
 * Receives the site configuration once it is loaded.
 */
package com.dravator.basic.core.utils

import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult

fun interface ResultCallback {
    fun invoke(result: RequestSiteInfoResult)
}
