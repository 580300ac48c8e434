/*
 * The news app's launcher: the splash screen. On the first start of a version the privacy prompt
 * shows until accepted; accepting stores the flag, records the launch and starts the splash steps:
 * the site config (cached or empty on error or after 3 s), then the site's splash adverts, parsed,
 * cached and shown in turn (an error gives none). When they end or are skipped, the launch flows
 * run in turn, after which the next page opens (the guide first, on the start that accepted the prompt).
 * Declining closes the app.
 */
package com.dravator.basic.main.launch

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.AppUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.core.utils.RequestConfigObserver
import com.dravator.basic.core.utils.SplashActionFunction
import com.dravator.basic.core.utils.UrlCheckFunction
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.launch.SplashManager
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.main.SplashADBean
import com.dravator.basic.dao.model.response.main.SplashADResult
import com.dravator.basic.dao.presenter.main.MainCallbackDispatcher
import com.dravator.basic.dao.services.MainService
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.basic.main.R
import com.dravator.basic.main.launch.task.LaunchFlowChain
import com.dravator.basic.main.launch.task.flows.DelaySdkInitFlow
import com.dravator.basic.main.launch.task.flows.InviteOrUpdateFlow
import com.dravator.basic.main.launch.task.flows.StartupPromptFlow
import com.dravator.xinhuasdk.widget.dialog.CommonDialog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplashMainActivity : BaseLaunchActivity() {
    private var adverts: List<SplashADBean> = emptyList()
    private var launched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_main)
        if (SplashManager.isFirstInstallPrivacy(this)) {
            requestConfig()
            return
        }
        CommonDialog(this).apply {
            title = getString(R.string.privacy_title)
            message = getString(R.string.privacy_message)
            cancelText = getString(R.string.privacy_disagree)
            confirmText = getString(R.string.privacy_agree)
            cancelable = false
            canceledOnTouchOutside = false
            clickCallback = object : CommonDialog.OnDialogClickListener {
                override fun onConfirmClick() {
                    SPUtils.putBoolean(this@SplashMainActivity, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName(), true)
                    SplashManager.recordAppStart(application)
                    firstStart = true
                    requestConfig()
                }

                override fun onCancelClick() = finish()

                override fun onContentInput(s: String?) {}
            }
        }.showDialog()
    }

    private fun requestConfig() {
        SiteUtil.fetchSiteInfo(this, RetrofitManager.getInstance().retrofit)
            .timeout(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(RequestConfigObserver(this) { SplashActionFunction(this, 3)(it) })
    }

    /** Runs the launch flows once, however many ways the splash ends. */
    private fun goOn() {
        if (launched) return
        launched = true
        startLaunch()
    }

    private fun startLaunch() {
        LaunchFlowChain.run(listOf(DelaySdkInitFlow(application), StartupPromptFlow(this, 1), InviteOrUpdateFlow(this, application))) { enterNextPage(this) }
    }

    companion object {
        /** The site config is in: the site's splash adverts are asked for. */
        @JvmStatic
        fun handleSiteInfoResult(activity: SplashMainActivity, result: RequestSiteInfoResult): Any {
            @Suppress("UNCHECKED_CAST")
            val fallback = UrlCheckFunction(0) as Function<Throwable, ObservableSource<Any>>
            return RetrofitManager.getInstance().retrofit.create(MainService::class.java)
                .requestSplashAd(AppThemeInstance.getInstance().splashJsonPath)
                .map<Any>(SplashActionFunction(activity, 0))
                .onErrorResumeNext(fallback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { SplashActionFunction(activity, 2)((it as SplashADResult).list ?: emptyList<SplashADBean>()) }
        }

        /** Shows the adverts in turn, each for its hold time; with none the launch goes on. */
        @JvmStatic
        fun handleListResult(activity: SplashMainActivity, list: List<*>): Any {
            activity.adverts = list.filterIsInstance<SplashADBean>()
            if (activity.adverts.isEmpty() || activity.isFinishing) return activity.goOn()
            val fragment = SplashAdvertFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            fragment.viewPager.adapter = AdvertAdapter(activity)
            fragment.advertListener = object : SplashAdvertFragment.AdvertListener {
                override fun finish() = activity.goOn()
            }
            fragment.tvSkip.setOnClickListener { SplashActionFunction(activity, 1)(it) }
            fragment.tvSkip.onCountDownFinishListener = MainCallbackDispatcher(0, fragment, activity.adverts)
            fragment.tvSkip.setCountdownDuration(SplashAdvertFragment.getHoldTime(activity.adverts[0]))
            return Unit
        }

        /** The skip view: the launch goes on at once. */
        @JvmStatic
        fun handleViewClick(activity: SplashMainActivity, view: View): Any = activity.goOn()

        /** A tap on the advert at [position]: its link opens, then the launch goes on. */
        @JvmStatic
        fun handleIntValue(activity: SplashMainActivity, position: Int): Any {
            ARouterUtils.openUrl(activity, activity.adverts.getOrNull(position)?.linkUrl)
            return activity.goOn()
        }
    }

    private class AdvertAdapter(val activity: SplashMainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = activity.adverts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Glide.with(activity).load(activity.adverts[position].imgUrl).into(holder.itemView as ImageView)
            holder.itemView.setOnClickListener { SplashActionFunction(activity, 4)(position) }
        }
    }
}
