/*
 * Runs one splash-screen step chosen by actionType. Type 0 turns a network response into a splash
 * ad, caches it and returns it. Types 1 to 3 and any other value pass the input on to
 * SplashMainActivity handlers. The input must match actionType, because each branch casts it and a
 * mismatch throws ClassCastException.
 */
package com.dravator.basic.core.utils

import android.view.View
import util.LogMessages
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.utils.ParseNewsUtils
import com.dravator.basic.main.launch.SplashMainActivity
import retrofit2.Response

internal class SplashActionFunction(
    private val activity: SplashMainActivity,
    private val actionType: Int
) : (Any) -> Any {

    override fun invoke(input: Any): Any {
        return when (actionType) {
            0 -> {
                // Type 0 expects a Retrofit response. The parsed ad is both stored and returned,
                // so the caller can use it straight away.
                val response = input as Response<*>
                val result = ParseNewsUtils.parseSplashAd(response)
                val localDataManager = LocalDataManager(activity)
                // Cache the splash ad per site
                val adKey = LogMessages.concat(
                    "SplashADResult",
                    AppThemeInstance.getInstance().getSiteId()
                )
                // The key includes the current site id, so each site reads back only its own
                // cached ad.
                localDataManager.aCache.putObject(result, adKey)
                result
            }
            1 -> SplashMainActivity.handleViewClick(activity, input as View)
            2 -> SplashMainActivity.handleListResult(activity, input as List<*>)
            3 -> SplashMainActivity.handleSiteInfoResult(activity, input as RequestSiteInfoResult)
            else -> SplashMainActivity.handleIntValue(activity, input as Int)
        }
    }
}
