/*
 * Adapts many callback sites to one Function1 type: each instance stores a kind code and an inner
 * action, and invoke casts its argument to the type that kind expects before handing it to the
 * action, either directly or through a static bridge helper. A few kinds add work around the call,
 * such as scheduling on the main thread, logging download results or filtering a returned
 * throwable. The kind must match the argument's type, or the cast throws ClassCastException.
 */
package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.sqlite.SQLiteStatement

import com.dravator.basic.common.download.DownloadResult
import com.dravator.basic.common.utils.Logger
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.client.MiniAppBridge

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import net.dravator.miniprogram.ChannelBridge
import net.dravator.miniprogram.WebViewBridge
import net.dravator.miniprogram.MediaBridge
import net.dravator.miniprogram.NavEvent
import net.dravator.miniprogram.bridge.actions.GetLocation
import net.dravator.miniprogram.bridge.actions.StartRecord
import net.dravator.miniprogram.core.MiniProgramNavBar

import zlc.season.rxdownload4.Progress

/**
 * Function whose behaviour is selected by [kind]; each kind passes its argument on to [action].
 */
class ActionFunction : Function1<Any?, Any?> {

    /**
     * Chooses the branch in invoke; any value other than 0 to 20 falls to the final branch, which
     * expects a Map.
     */
    val kind: Int
    val action: Function1<Any?, Any?>

    constructor(kind: Int, action: Function1<Any?, Any?>) {
        this.kind = kind
        this.action = action
    }

    /**
     * The return value is the branch's result: Unit where a branch ends with it, otherwise
     * whatever the action or bridge call returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                MiniProgramNavBar.onNavEvent(action, p1 as NavEvent)
            }
            1 -> {
                action((p1 as Long).toLong())
            }
            2 -> {
                action(p1 as SQLiteStatement)
            }
            3 -> {
                action((p1 as List<*>).toList())
                Unit
            }
            4 -> {
                action((p1 as ActivityResult))
                Unit
            }
            5 -> {
                val startTime = (p1 as Double)
                // Returns Unit at once; the action runs later on the main thread with the captured
                // value, so the caller never sees its result.
                AndroidSchedulers.mainThread().scheduleDirect { action(startTime) }
                Unit
            }
            6 -> {
                (p1 as Throwable).printStackTrace()
                // The throwable is only printed; the action receives Success whatever error
                // arrived.
                action(FlowResult.Success)
                Unit
            }
            7 -> {
                action((DownloadResult.Error(p1 as Throwable)))

                // Logged after the action has been given the error, and the branch result is the
                // logger call's result.
                Logger.e("下载失败: " + p1.message)
            }
            8 -> {
                val progress = (p1 as Progress).percent()
                action((DownloadResult.Progress(progress)))
                Logger.print("下载进度：$progress")
            }
            9 -> {
                val throwable = p1 as Throwable
                try {
                    val result = action(throwable) as Throwable
                    // Keeps the returned throwable only if its message matches: for
                    // IOException("x") the toString is "java.io.IOException: x", so a result whose
                    // message is "x" or that full string is returned and anything else gives null.
                    if (throwable.message == result.message || result.message == throwable.toString()) {
                        result
                    } else {
                        null
                    }
                } catch (e:Throwable){
                    null
                }
            }
            10 -> {
                val callbackId = (p1 as Double)
                ChannelBridge.onNumberResult(action,callbackId)
            }
            11 -> {
                ChannelBridge.onStringResult(action,(p1 as String))
            }
            12 -> {
                WebViewBridge.onDownloadError(action,(p1 as Throwable))
            }
            13 -> {
                WebViewBridge.onDownloadProgress(action,(p1 as Progress))
            }
            14 -> {
                MediaBridge.onNumberResult(action,(p1 as Double))
            }
            15 -> {
                GetLocation.onPermissionResult(action,(p1 as Boolean))
            }
            16 -> {
                StartRecord.onPermissionResult(action,(p1 as Boolean))
            }
            17 -> {
                MiniAppBridge.onResultMap(action, (p1 as Map<String,Any?>))
            }
            18 -> {
                MiniAppBridge.onEventMap(action, (p1 as Map<String,Any?>))
            }
            19 -> {
                MiniAppBridge.onDataMap(action, (p1 as Map<String,Any?>))
            }
            20 -> {
                MiniAppBridge.onParamsMap(action, (p1 as Map<String,Any?>))
            }
            else -> {
                MiniAppBridge.onInfoMap(action, (p1 as Map<String,Any?>))
            }
        }
    }
}
