/*
 * Runs one of two startup steps, chosen by mode: an invite-friends web page opened for result
 * through a headless GhostFragment, or an app version check driven by UpdateAppManager. The class
 * is itself a function that receives the flow's callback as Any?, and invoke casts it and hands it
 * to the chosen path. Both public constructors take the same two arguments and differ only in
 * their order, which is what selects mode 0 or 1. The flow is resumed later by the result and
 * update callback objects, not directly by this class.
 */
package com.dravator.basic.main.launch.task.flows

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import app.callback.LocationPermissionCallback
import com.vector.update_app.UpdateAppManager
import com.dravator.basic.common.ghost.Ghost
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.core.widget.web.microapp.MicroAppCallback
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.basic.main.utils.UpdateAppUtil

class InviteOrUpdateFlow private constructor(
    val mode: Int,
    val context: Context,
    val activity: FragmentActivity
) : (Any?) -> Unit {

    /** 邀请好友模式 */
    constructor(context: Context, activity: FragmentActivity) : this(0, context, activity)

    /** 版本更新模式 */
    constructor(activity: FragmentActivity, context: Context) : this(1, context, activity)

    /**
     * The `as` check only verifies at runtime that the value is a one-argument function; a
     * function with the wrong parameter type fails only when it is later called.
     */
    override fun invoke(callback: Any?) {
        @Suppress("UNCHECKED_CAST")
        callback as (FlowResult) -> Unit
        // Any mode other than 0 takes the update path.
        when (mode) {
            0 -> startInvite(callback)
            else -> startUpdate(callback)
        }
    }

    // 邀请好友flow
    private fun startInvite(block: (FlowResult) -> Unit) {
        val bean = WebBean(18, "邀请好友", "https://www.newsapp.example/h5/InvitePage/index.html#/")
        // The target activity comes from the route entry for /main/url, and the WebBean and
        // getHtmlTitle=false travel as extras.
        val intent = Intent(context, ARouterUtils.getRouteMeta(null, "/main/url").destination).apply {
            putExtra("web_bean", bean)
            putExtra("getHtmlTitle", false)
        }
        // launch with ghost
        val supportFragmentManager = activity.supportFragmentManager
        val fragment = GhostFragment()
        intent.putExtra("GHOST_REQUEST_FLAG", true)
        // Ghost.requestCode is a shared counter, so it is bumped before it is read, and each ghost
        // launch gets a code one higher than the last.
        Ghost.setRequestCode(Ghost.requestCode + 1)
        val requestCode = Ghost.requestCode
        // The result callback keeps the fragment manager and fragment as well as the flow
        // callback, so it can take the page result and pass it on to the flow.
        val resultCallback = LaunchActivityForResultCallback(
            supportFragmentManager,
            fragment,
            block
        )
        fragment.requestCode = requestCode
        fragment.launchIntent = intent
        fragment.resultCallback = resultCallback
        // The code, intent and result callback are set on the fragment before the transaction is
        // committed, so the fragment has them once it is added.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(fragment, "GhostFragment")
        transaction.commitAllowingStateLoss()
    }

    // 版本更新 flow
    private fun startUpdate(callback: (FlowResult) -> Unit) {
        val builder = UpdateAppManager.Builder()
        builder.mThemeColor = 0
        builder.mHideDialog = false
        builder.mActivity = activity
        builder.mHttpManager = UpdateAppUtil(
            activity,
            MicroAppCallback(4, callback)
        )
        // An empty versionJsonPath makes the required-argument check below throw.
        builder.mUpdateUrl = AppThemeInstance.getInstance().versionJsonPath
        // Solemn modes use the fixed color_22 resource instead of the theme color.
        builder.mThemeColor =
            if (AppThemeInstance.getInstance().isSolemn() || AppThemeInstance.getInstance().isSolemnHome())
                context.getColor(R.color.color_22)
            else
                AppThemeInstance.getInstance().appThemeColor
        builder.mHideDialog = true
        builder.mUpdateDialogFragmentListener = LocationPermissionCallback(callback)
        // The activity and the UpdateAppUtil are always non-null here, so in practice only an
        // empty version path throws.
        if (builder.mActivity == null || builder.mHttpManager == null || TextUtils.isEmpty(builder.mUpdateUrl)) {
            throw NullPointerException("必要参数不能为空")
        }
        // 未指定下载目录时，按存储状态选择缓存目录
        if (TextUtils.isEmpty(builder.mTargetPath)) {
            val absolutePath: String
            if (Environment.getExternalStorageState() != "mounted"
                && Environment.isExternalStorageRemovable()
            ) {
                absolutePath = builder.mActivity.cacheDir.absolutePath
            } else {
                var externalPath = try {
                    builder.mActivity.externalCacheDir!!.absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                if (TextUtils.isEmpty(externalPath)) {
                    externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .absolutePath
                }
                absolutePath = externalPath
            }
            builder.mTargetPath = absolutePath
        }
        // 未指定 appKey 时，从清单 meta-data 读取
        if (TextUtils.isEmpty(builder.mAppKey)) {
            val appContext = builder.mActivity
            val appKey = try {
                // A missing metaData bundle throws into the catch, and a missing key returns null;
                // either way builder.mAppKey stays unset.
                appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData
                    .getString("UPDATE_APP_KEY")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (!TextUtils.isEmpty(appKey)) {
                builder.mAppKey = appKey
            }
        }
        // The manager's fields are copied by hand from the builder, and e is always set to an
        // empty string.
        val manager = UpdateAppManager()
        manager.mActivity = builder.mActivity
        manager.mHttpManager = builder.mHttpManager
        manager.mUpdateUrl = builder.mUpdateUrl
        manager.mThemeColor = builder.mThemeColor
        manager.e = ""
        manager.mAppKey = builder.mAppKey
        manager.mTargetPath = builder.mTargetPath
        manager.mHideDialog = builder.mHideDialog
        manager.mUpdateDialogFragmentListener = builder.mUpdateDialogFragmentListener
        // The flow callback reaches VersionUpdateCallback as well as the UpdateAppUtil and
        // permission callbacks set above.
        manager.checkNewApp(VersionUpdateCallback(callback))
    }
}
