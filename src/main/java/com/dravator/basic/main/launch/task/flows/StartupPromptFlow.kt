/*
 * Runs one startup prompt or check per instance, chosen by mode, and reports through a
 * (FlowResult) -> Unit callback that invoke casts from Any?. The modes cover an older-version
 * entrance dialog, short-video channel preloading, two pages opened for result through a
 * GhostFragment, a hot-word request for user tags, a free-storage check and a street-binding
 * config request. Each path hands the callback on to a dialog listener, an Rx subscriber or a
 * page-result callback, or calls it directly, and that is how the surrounding flow continues.
 * Paths that open pages cast the context to FragmentActivity and throw if it is not one.
 */
package com.dravator.basic.main.launch.task.flows

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.StatFs

import androidx.fragment.app.FragmentActivity

import callbacks.ResumeFunction

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.dravator.basic.common.ghost.Ghost
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.permission.ButtonClickListener
import com.dravator.basic.common.utils.Logger
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.base.SettingsNavigateListener
import com.dravator.basic.core.holder.MultiCallbackDispatcher
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.ConfigFlagReader
import com.dravator.basic.dao.ConfigIntReader
import com.dravator.basic.dao.ConfigKeyChecker
import com.dravator.basic.dao.ConfigStringReader
import com.dravator.basic.dao.presenter.user.ResumeAction
import com.dravator.basic.dao.services.NewsService
import com.dravator.basic.dao.services.UserService
import com.dravator.basic.dao.utils.NewsUtils
import com.dravator.basic.dao.utils.RxUtils
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.basic.main.widget.OlderEntranceDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 封装各种启动时弹窗（检测）逻辑
 */
class StartupPromptFlow(
    val context: Context,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(callback: Any?) {
        @Suppress("UNCHECKED_CAST")
        callback as (FlowResult) -> Unit
        // Mode 6 and any other unmatched value, negatives included, run queryStreetBind.
        when (mode) {
            0 -> showOlderEntranceDialog(this.context, callback)
            1 -> preloadChannelData(this.context, callback)
            2 -> showQinLaiNavPage(this.context, callback)
            3 -> showSelectFirstPage(this.context, callback)
            4 -> showUserTagPage(this.context, callback)
            5 -> checkStorage(this.context, callback)
            else -> queryStreetBind(this.context, callback)
        }
    }

    /**
     * 老版入口弹窗逻辑：展示老版入口弹窗。
     */
    private fun showOlderEntranceDialog(context: Context, callback: (FlowResult) -> Unit) {
        // The callback goes into the listener object given to the dialog, so the flow continues
        // only when that listener invokes it.
        OlderEntranceDialog(context, androidx.window.layout.LaunchDialogDismissListener(1, callback)).show()
    }

    /**
     * 频道数据预加载逻辑：预加载短视频频道数据。
     */
    private fun preloadChannelData(context: Context, callback: (FlowResult) -> Unit) {
        // Preload counts as enabled when the isVideoPreloadEnabled key is absent or true. Then an
        // explicit ShortVideoPreloadVideoFromChannelCode wins, else fullscreen small-video sites
        // get smallvideo_fullscreen, else the code is empty. With preload off the code is also
        // empty, and getChannelNewsList is still called with it.
        val channelCode =
            if (if (!ConfigKeyChecker.hasKey("isVideoPreloadEnabled")) {
                    true
                } else {
                    ConfigFlagReader.getBoolean("isVideoPreloadEnabled")
                }
            ) {
                if (ConfigKeyChecker.hasKey("ShortVideoPreloadVideoFromChannelCode")) {
                    ConfigStringReader.read("ShortVideoPreloadVideoFromChannelCode")
                } else if (SiteUtil.isFullscreenSmallVideoSite()) {
                    "smallvideo_fullscreen"
                } else {
                    ""
                }
            } else {
                ""
            }
        // Lifecycle binding is applied only when the context is an RxAppCompatActivity; otherwise
        // the subscription is not tied to any lifecycle.
        val activity = context as? RxAppCompatActivity
        val transformer = activity?.let { RxUtils.bindLifecycle<Any>(it) }
        // The load starts after a one-second delay, and its items, error and completion are all
        // delivered on the main thread.
        val observable = NewsUtils.getChannelNewsList(channelCode)
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        if (transformer != null) {
            observable.compose(transformer)
        } else {
            observable
        }.subscribe(
            MultiCallbackDispatcher(24, androidx.camera.camera2.adapter.SharedLambda(19, callback, context)),
            MultiCallbackDispatcher(25, ResumeFunction(6, callback)),
            ResumeAction(1, callback)
        )
    }

    /**
     * 打开 QinLaiNagivation 页面，页面返回后继续。
     */
    private fun showQinLaiNavPage(context: Context, callback: (FlowResult) -> Unit) {
        val meta = ARouterUtils.getRouteMeta(null, "/main/QinLaiNagivationActivity")
        val intent = Intent(context, meta.destination)
        // This cast throws ClassCastException when the context is not a FragmentActivity.
        val fragmentActivity = context as FragmentActivity
        val fragmentManager = fragmentActivity.supportFragmentManager
        val ghostFragment = GhostFragment()
        intent.putExtra("GHOST_REQUEST_FLAG", true)
        // The counter is bumped before it is read, so this launch's code differs from the previous
        // ghost launch.
        Ghost.setRequestCode(Ghost.requestCode + 1)
        val requestCode = Ghost.requestCode
        val resultCallback = LaunchActivityForResultCallback(
            fragmentManager, ghostFragment, callback
        )
        ghostFragment.requestCode = requestCode
        ghostFragment.launchIntent = intent
        ghostFragment.resultCallback = resultCallback
        val transaction = fragmentManager.beginTransaction()
        transaction.add(ghostFragment, "GhostFragment")
        transaction.commitAllowingStateLoss()
    }

    /**
     * 首页选择页逻辑：记录默认选中项并打开首页选择界面。
     */
    private fun showSelectFirstPage(context: Context, callback: (FlowResult) -> Unit) {
        // The flag is stored as true before the page opens, so it stays set even if the page
        // returns without a choice.
        SPUtils.putBoolean(context, "SHOW_FIRST_SELECT_PAGE", true)
        // Example: with no config key, a site whose second home page is the default stores 1 and
        // every other site stores 0; a configured value overrides both.
        val selectedTypeIndex = if (ConfigKeyChecker.hasKey("selectHomePageDefaultIndex")) {
            ConfigIntReader.readInt("selectHomePageDefaultIndex")
        } else {
            if (SiteUtil.isSecondHomePageDefault()) 1 else 0
        }
        SPUtils.putInt(selectedTypeIndex, "selectFragmentType", context)
        val meta = ARouterUtils.getRouteMeta(null, "/main/SelectFirstActivity")
        val intent = Intent(context, meta.destination)
        val fragmentActivity = context as FragmentActivity
        val fragmentManager = fragmentActivity.supportFragmentManager
        val ghostFragment = GhostFragment()
        intent.putExtra("GHOST_REQUEST_FLAG", true)
        Ghost.setRequestCode(Ghost.requestCode + 1)
        val requestCode = Ghost.requestCode
        // Unlike the nav-page callback, this one also receives the context.
        val resultCallback = ShowSelectFirstPageLaunchCallback(
            fragmentManager, ghostFragment, callback, context
        )
        ghostFragment.requestCode = requestCode
        ghostFragment.launchIntent = intent
        ghostFragment.resultCallback = resultCallback
        val transaction = fragmentManager.beginTransaction()
        transaction.add(ghostFragment, "GhostFragment")
        transaction.commitAllowingStateLoss()
    }

    /**
     * 检测手机存储空间逻辑：判断剩余存储空间是否不足。
     */
    private fun checkStorage(context: Context, callback: (FlowResult) -> Unit) {
        val freeSpace = getAvailableInternalMemorySize()
        val msg = StringBuilder()
            .append("StorageChecker.getSDFreeSpace-可用存储空间: ")
            .append(freeSpace)
            .append(" MB").toString()
        Logger.log(msg)
        val activity = context as? Activity
        // For a finishing or destroyed activity the dialog is skipped and Success is reported at
        // once.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            callback(FlowResult.Success)
            return
        }
        // The threshold is in MB, so 499 MB free shows the dialog and 500 passes.
        if (freeSpace >= 500) {
            callback(FlowResult.Success)
            return
        }
        // When the dialog is shown, its two buttons decide the result; if showing it throws, the
        // flow still continues with Success.
        try {
            AlertDialog.Builder(context)
                .setTitle("存储空间不足")
                .setMessage("设备存储空间不足，可能导致数据无法保存。是否前往系统设置进行清理？")
                .setPositiveButton("前往设置", SettingsNavigateListener(1, context, callback))
                .setNegativeButton("取消", ButtonClickListener(5, callback))
                .show()
        } catch (e: Exception) {
            callback(FlowResult.Success)
        }
    }

    /**
     * 街道绑定逻辑：获取模板配置。
     */
    private fun queryStreetBind(context: Context, callback: (FlowResult) -> Unit) {
        // StreetBindCallback receives the fetched template config, or the error, on the main
        // thread.
        RetrofitManager.getInstance()
            .retrofit
            .create(UserService::class.java)
            .rankModilarConfig("https://config.newsapp.example/json/yw-template.json")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StreetBindCallback(context, callback))
    }

    /**
     * 获取可用存储空间（MB）
     */
    private fun getAvailableInternalMemorySize():Long{
        // This measures the external storage directory. Free bytes are available blocks times
        // block size: 262144 blocks of 4096 bytes give 1073741824 bytes, which divided by 1048576
        // is 1024 MB, and integer division drops any remainder.
        val path = Environment.getExternalStorageDirectory().absolutePath
        val stat = StatFs(path)
        val blockSize = stat.blockSizeLong
        val availableSize = stat.availableBlocksLong * blockSize
        return availableSize / (1024 * 1024)
    }

    /**
     * 用户标签逻辑：清除标签页标记并请求热词，结果交由回调处理。
     */
    private fun showUserTagPage(context: Context, callback: (FlowResult) -> Unit) {
        // SHOW_USER_TAG is cleared before the request is sent, so it stays false even if the
        // request fails.
        SPUtils.putBoolean(context, "SHOW_USER_TAG", false)
        val service = RetrofitManager.getInstance().retrofit.create(NewsService::class.java)
        service.requestHotWord()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShowUserTagPageCallback(context, callback))
    }
}
