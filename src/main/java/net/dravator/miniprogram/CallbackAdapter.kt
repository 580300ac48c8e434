/*
 * Adapts one wrapped object to four callback interfaces, so a single instance can be registered as
 * a resolve-info, upload-progress, recording-result or activity-result listener. Each override
 * casts target to the type its callback needs, so the wrapped object must have that type for every
 * callback it is registered for, or the cast throws when that callback fires.
 */
package net.dravator.miniprogram

import android.content.pm.ResolveInfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.obs.services.model.ProgressListener
import com.obs.services.model.ProgressStatus
import com.dravator.basic.dao.oss.hw.ObsManager
import com.dravator.client.JsBridgeHelper
import com.dravator.client.bridge.O2OJsInterface.JsBridgeCallback
import com.dravator.xinhuasdk.mvvm.ghost.GhostFragment
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener

import java.io.File

internal class CallbackAdapter<T>(private val target: T) :
    ResolveInfoListener,
    ProgressListener,
    RecordResultListener,
    ActivityResultCallback<ActivityResult> {

    override fun onResolveInfo(resolveInfo: ResolveInfo?) =
        (target as ResolveInfoHandler).handle(resolveInfo)

    override fun onResult(result: File?) =
        JsBridgeHelper.handleResult(target as JsBridgeCallback, result)

    override fun progressChanged(status: ProgressStatus) {
        (target as ObsManager).listener?.onProgress(status.transferredBytes, status.totalBytes)
    }

    /**
     * The result itself is ignored; the ghost fragment is removed from its parent manager once a
     * result arrives, and this is skipped when it is no longer added.
     */
    override fun onActivityResult(result: ActivityResult) {
        (target as GhostFragment).run {
            if (isAdded) {
                parentFragmentManager.beginTransaction().run {
                    remove(target as GhostFragment)
                    commit()
                }
            }
        }
    }
}
