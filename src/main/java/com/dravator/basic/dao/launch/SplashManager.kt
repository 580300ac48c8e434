/*
 * Gathers app-wide start-up work into one singleton: setting up the video player and shared list
 * widgets, checking the stored privacy flag, and recording the app launch for statistics. The two
 * public lists are shared mutable state with no locking here. The activities list is read by
 * isAudienceActivityShowing. recordAppStart depends on isFirstInstallPrivacy, so launch statistics
 * and online recording start only once that stored flag is true. initVideoPlayer writes static
 * defaults into several libraries, so it affects every player and refresh layout created after it
 * runs. JvmField and JvmStatic let Java callers reach all members as plain statics.
 */
package com.dravator.basic.dao.launch

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.blankj.utilcode.util.AppUtils
import com.github.jdsjlzx.view.CustomRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.dravator.basic.common.R
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.MetaDataUtils
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.widget.empty.XYErrorCallback
import com.dravator.basic.common.widget.empty.XYNoDataCallback
import com.dravator.basic.common.widget.empty.XYNoNetWorkCallback
import com.dravator.basic.common.widget.empty.XYProgressCallback
import com.dravator.basic.dao.ConfigFlagReader
import com.dravator.basic.dao.ConfigKeyChecker
import com.dravator.basic.dao.appConfig.OnlineManager
import com.dravator.basic.dao.appConfig.OnlineOnceManager
import com.dravator.basic.dao.appConfig.WDXCLastLoginTimeManager
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.basic.news.fragment.MultiTypeListener
import com.dravator.gsyplayer.GSYWifiTipsManager
import com.dravator.sdk.statistics.StatisticsSdk
import com.dravator.xinhuasdk.smartrefresh.footer.XHClassicsFooter
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.util.ArrayList
import java.util.Date
import java.util.LinkedList

object SplashManager {
    /**
     * Exposed as a plain static field, so any caller can add to or clear it.
     */
    @JvmField
    val cache = ArrayList<Any>()

    /**
     * An ordered list of activities that isAudienceActivityShowing scans. A LinkedList iterator
     * fails fast if the list changes during that scan.
     */
    @JvmField
    val activities = LinkedList<Activity>()

    /** The launch flows still to run, in order; LaunchFlowChain takes them one at a time. */
    @JvmField
    val taskQueue = LinkedList<((FlowResult) -> Unit) -> Unit>()

    @JvmStatic
    fun isFirstInstallPrivacy(contextWrapper: ContextWrapper): Boolean {
        // The preference key is the literal prefix joined with the app's version name, so the flag
        // is stored separately for each version.
        return SPUtils.getBoolean(contextWrapper, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName())
    }

    /**
     * 视频播放器Manager
     *
     * @param context Context
     */
    @JvmStatic
    fun initVideoPlayer(context: Context) {
        // The player and cache managers are set as global factory classes, so players created
        // afterwards use IJK playback with the proxy cache.
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
        CacheFactory.setCacheManager(ProxyCacheManager::class.java)
        // The config key, when present, overrides the site rule. If the key is present and true,
        // the options are skipped. If it is present and false, they are applied. Only when the key
        // is absent does isPlayerOptionsSite() decide.
        if (if (ConfigKeyChecker.hasKey("isVideoPlayerOptionsDisabled")) {
                !ConfigFlagReader.getBoolean("isVideoPlayerOptionsDisabled")
            } else SiteUtil.isPlayerOptionsSite()) {
            val optionModelList: MutableList<VideoOptionModel> = ArrayList()
            // These format options cut stream probing to a minimum (probesize 1024 bytes) and turn
            // off input buffering, so playback begins after very little data has been read.
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer"))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sync-av-start", 0))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1))
            // mediacodec 0 keeps decoding in software. Further down, max-buffer-size is 50 * 1024
            // = 51200 bytes.
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 50 * 1024))
            optionModelList.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48))
            // The option list is handed to the manager only on this branch. Otherwise the player
            // keeps whatever options it already had.
            GSYVideoManager.instance().setOptionModelList(optionModelList)
        }
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT)
        // tipsEnabled is turned on every time. siteTipsEnabled is only ever set to true here and
        // never reset, so a true value from an earlier call survives a later call made on another
        // site.
        GSYWifiTipsManager.tipsEnabled = true
        if (SiteUtil.isWifiTipsSite()) {
            GSYWifiTipsManager.siteTipsEnabled = true
        }
        // The default header and footer creators are static, so every SmartRefreshLayout created
        // afterwards picks them up.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(MultiTypeListener(27))
        SmartRefreshLayout.setDefaultRefreshFooterCreator(MultiTypeListener(28))
        XHClassicsFooter.noMoreDataText = context.getString(R.string.smart_footer_nothing)
        CustomRefreshHeader.l = R.drawable.anim_refresh
        val config = EmptyLoad.BeforehandPageCallbackConfig()
        config.maxPages = 4
        // Four page-state callbacks go into the shared EmptyLoad.callbackMap under integer keys. A
        // repeat call puts fresh instances under the same keys.
        EmptyLoad.callbackMap.put(3, XYProgressCallback())
        EmptyLoad.callbackMap.put(0, XYNoDataCallback())
        EmptyLoad.callbackMap.put(1, XYErrorCallback())
        EmptyLoad.callbackMap.put(2, XYNoNetWorkCallback())
        config.maxPages = 4
        // commit() is called once, after the callbacks and maxPages are in place.
        config.commit()
    }

    @JvmStatic
    fun isAudienceActivityShowing(): Boolean {
        return try {
            // The match is a substring test on the fully qualified class name, so any class whose
            // name contains TCAudienceActivity counts.
            for (activity in activities) {
                if (activity.javaClass.name.contains("TCAudienceActivity")) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 统计启动
     */
    @JvmStatic
    fun recordAppStart(contextWrapper: ContextWrapper) {
        // Nothing is recorded until the stored privacy flag is true. Returning early here skips
        // every step below.
        if (!isFirstInstallPrivacy(contextWrapper)) {
            return
        }
        OnlineManager.getInstance().startRecord()
        OnlineOnceManager.getInstance().startRecord()
        val statisticUtils = AppStatisticUtils.getInstance()
        // The start time is stored as epoch milliseconds from the current clock.
        statisticUtils.appStartTime = Date().time
        val channel = MetaDataUtils.getMetaData("UMENG_CHANNEL")
        // appStart runs only when the channel meta-data exists. The module-enter and foreground
        // calls run either way.
        if (channel != null) {
            statisticUtils.appStart(channel, "")
        }
        StatisticsSdk.getInstance().moduleEnter()
        WDXCLastLoginTimeManager.onForeground()
    }
}
