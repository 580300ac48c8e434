/*
 * Packs many unrelated callbacks into one Function1, choosing which body runs by an integer fixed
 * at construction and reading two captured objects back with casts. A caller builds an instance
 * with a case number and two values. Each later invoke call passes one argument, such as a
 * completion error, a regex match, a placement scope, a network result or a database connection,
 * and the when block dispatches on the case. The cases bridge coroutine Deferreds to
 * CompletableDeferred or future completers, serve Compose text, layout, drawing and font caching,
 * route app download, comment, permission and preload results, and run DAO inserts. Instances
 * share no state; each holds only its own case and captures.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.camera.camera2.adapter

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import androidx.camera.camera2.compat.EvCompImpl
import androidx.camera.camera2.impl.ComboRequestListener
import androidx.camera.camera2.impl.State3AControl
import androidx.camera.camera2.impl.UseCaseManager
import androidx.camera.camera2.pipe.Request
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.internal.CameraUseCaseAdapter
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.material3.IndicatorLineNode
import androidx.collection.LruCache
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.LoadedFontFamily
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.MoveCursorCommand
import androidx.compose.ui.text.input.SetComposingRegionCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.platform.AndroidTypefaceWrapper
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.sqlite.SQLiteConnection
import app.callback.LocationPermissionCallback
import com.blankj.utilcode.util.PermissionUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.smtt.sdk.WebView
import com.dravator.basic.common.download.DownloadResult
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.js.XhJsCallback2
import com.dravator.basic.core.widget.web.microapp.MicroAppState
import com.dravator.basic.core.widget.web.microapp.X5MicroAppWebView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.db.dao.AttentionDao_Impl
import com.dravator.basic.dao.db.dao.CommonServiceDao_Impl
import com.dravator.basic.dao.db.dao.EventFollowDao_Impl
import com.dravator.basic.dao.db.dao.LivePwdVerDao_Impl
import com.dravator.basic.dao.db.dao.MediaFollowDao_Impl
import com.dravator.basic.dao.db.entities.AttentionData
import com.dravator.basic.dao.db.entities.EventFollowData
import com.dravator.basic.dao.db.entities.LivePwdVerData
import com.dravator.basic.dao.db.entities.ServiceData
import com.dravator.basic.dao.logic.news.AddCommentLogic
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.integral.IntegralTaskData
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.user.MediaFollowData
import com.dravator.basic.dao.presenter.news.CommentPresenter
import com.dravator.basic.dao.presenter.news.NewsCallbackAdapter
import com.dravator.basic.dao.services.NewsService
import com.dravator.basic.dao.utils.videopreload.VideoPreLoader
import com.dravator.basic.dao.wrapper.news.CommentWrapper
import com.dravator.basic.main.launch.task.FlowResult
import com.dravator.basic.main.launch.task.flows.NotificationFlowDialogListener
import com.dravator.basic.main.launch.task.flows.PopAdvertFlow
import com.dravator.basic.main.launch.task.flows.PopAdvertFlowExecuteSubscriber
import com.dravator.basic.main.shortvideo.ShortVideoListFragment
import com.dravator.basic.news.fragment.NewsLocalJiYunFragment
import com.dravator.basic.news.fragment.NxwJuJiaoNewsFragment
import com.dravator.xinhuasdk.mvvm.event.SingleLiveEvent
import com.dravator.xinhuasdk.widget.dialog.CommonDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import microapp.MicroAppDownloadCallback
import net.dravator.jssdk.JsCallback2

/**
 * Shared function object: [caseIndex] selects which lambda body runs, [receiver] and [argument]
 * hold the values it captured.
 */
class SharedLambda(caseIndex: Int, receiver: Any?, argument: Any?) : Function1<Any?, Any?> {
    /**
     * Case number. Any value not matched by 0 to 28 falls to the final else branch, which is the
     * MediaFollowDao insert.
     */
    @JvmField
    val caseIndex: Int = caseIndex

    /**
     * First capture. Its type is fixed only by the case that reads it, so a mismatched value fails
     * with ClassCastException when invoke runs, not at construction.
     */
    @JvmField
    val receiver: Any? = receiver

    /**
     * Second capture, paired with receiver by position. Examples are the CompletableDeferred settled in
     * case 0 and the completer in case 1.
     */
    @JvmField
    val argument: Any? = argument

    /**
     * Convenience constructor for case 1 that swaps argument order. The deferred goes into receiver and
     * the completer into argument, which is exactly how branch 1 reads them back.
     */
    constructor(completer: CallbackToFutureAdapter.Completer<*>, deferred: Deferred<*>) : this(1, deferred, completer)

    /**
     * Both the meaning of obj and the return type depend on caseIndex. Most branches return Unit. Branch 5
     * returns a merged config, 6 a Boolean, 7 and 12 strings, and 16 null. Branches 13 and 20 to
     * 22 return whatever their helper returns.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            // Completion-handler shape: obj is the terminal cause of the Deferred in receiver, and null
            // means it completed normally. getCompleted requires receiver to be finished, so this branch
            // must run only after receiver completes.
            0 -> {
                val it = obj as Throwable?
                val future = receiver as Deferred<Any?>
                val completableDeferred = argument as CompletableDeferred<Any?>
                if (it != null) {
                    // Cancellation is passed on as cancellation rather than as a failure, so the
                    // target ends cancelled instead of exceptionally completed.
                    if (it is CancellationException) {
                        completableDeferred.cancel(it)
                    } else {
                        completableDeferred.completeExceptionally(it)
                    }
                } else {
                    completableDeferred.complete(future.getCompleted())
                }
                return Unit
            }
            1 -> {
                // Same mapping as case 0, but onto a CallbackToFutureAdapter completer. The future
                // built from it ends cancelled, failed, or holding the Deferred's value.
                val error = obj as Throwable?
                val completer = argument as CallbackToFutureAdapter.Completer<Any?>
                if (error != null) {
                    if (error is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    completer.set((receiver as Deferred<Any?>).getCompleted())
                }
                return Unit
            }
            // Ignores obj and removes the captured applyAsync listener from the EvCompImpl's
            // request listeners.
            2 -> {
                ((receiver as EvCompImpl).privateField("comboRequestListener") as ComboRequestListener).removeListener(argument as Request.Listener)
                return Unit
            }
            // obj is one shared outcome for a whole batch. Every deferred in the list receives the
            // same error, or Unit on success, and then the batch is removed from control.pendingSignals.
            3 -> {
                val activeDeferred = receiver as List<CompletableDeferred<Unit>>
                val control = argument as State3AControl
                val error = obj as Throwable?
                if (error != null) {
                    for (deferred in activeDeferred) {
                        deferred.completeExceptionally(error)
                    }
                } else {
                    for (deferred in activeDeferred) {
                        deferred.complete(Unit)
                    }
                }
                // The removal holds the monitor control.lock, so changes to control.pendingSignals
                // made under that same monitor cannot interleave with it.
                synchronized(control.privateField("lock")!!) {
                    (control.privateField("pendingSignals") as MutableList<*>).removeAll(activeDeferred)
                }
                return Unit
            }
            // Ignores obj and, holding the monitor useCaseManager.lock, drops the finished job in argument
            // from useCaseManager.closingCameraJobs.
            4 -> {
                val useCaseManager = receiver as UseCaseManager
                val job = argument as Job
                synchronized(useCaseManager.privateField("lock")!!) {
                    (useCaseManager.privateField("closingCameraJobs") as MutableList<*>).remove(job)
                }
                return Unit
            }
            5 -> {
                val useCase = obj as UseCase
                // receiver maps each UseCase to its ConfigPair. A missing entry makes requireNotNull
                // throw IllegalArgumentException before mergeConfigs combines the camera info in argument
                // with the pair's two configs.
                val value = requireNotNull((receiver as HashMap<*, *>)[useCase])
                val pair = value as CameraUseCaseAdapter.ConfigPair
                return useCase.mergeConfigs(
                    argument as CameraInfoInternal,
                    pair.privateField("mExtendedConfig") as UseCaseConfig<*>?,
                    pair.privateField("mCameraConfig") as UseCaseConfig<*>?
                )
            }
            // Inserts the text in obj at the current selection. Returns false without changing
            // anything when the field is disabled or read-only, and true otherwise.
            6 -> {
                val annotatedString = obj as AnnotatedString
                val node = receiver as CoreTextFieldSemanticsModifierNode
                var handled = false
                if (node.enabled && !node.readOnly) {
                    val session = node.state.inputSession
                    if (session != null) {
                        // Two commands are applied in order: finish any composition, then commit
                        // the text with newCursorPosition 1, which puts the cursor just after the
                        // inserted text.
                        val commands = listOf<EditCommand>(
                            FinishComposingTextCommand(),
                            CommitTextCommand(annotatedString, 1)
                        )
                        val state = node.state
                        val value = state.processor.apply(commands)
                        // only push the new state while this session is still the active one
                        if (session.isOpen) {
                            session.updateState(null, value)
                        }
                        // onValueChange receives the new value whether or not the session check
                        // above passed.
                        state.onValueChange.invoke(value)
                    } else {
                        // Without a session, the selection is replaced directly. For text "abc"
                        // with selection 1..2 and inserted "XY", newText is "aXYc" and the cursor
                        // collapses to 2 + 1 = 3, just after the insertion.
                        val current = node.value
                        val selection = current.selection
                        val newText = current.annotatedString.text
                            .replaceRange(selection.start, selection.end, annotatedString).toString()
                        val start = node.value.selection.start
                        val cursor = annotatedString.text.length + start
                        node.state.onValueChange.invoke(TextFieldValue(newText, TextRange(cursor, cursor)))
                    }
                    handled = true
                }
                return handled
            }
            7 -> {
                // Called once per regex match. receiver keeps the start of the first match, where -1
                // means not yet set, and argument is overwritten with the index just past the latest
                // match. After matches at 2..4 and 8..9, receiver holds 2 and argument holds 10.
                val match = obj as MatchResult
                val currentStart = receiver as Ref.IntRef
                if (currentStart.element == -1) {
                    currentStart.element = match.range.first
                }
                (argument as Ref.IntRef).element = match.range.last + 1
                return ""
            }
            8 -> {
                // Lays the placeables out in one row at y 0, starting from the x value in receiver. With
                // widths 10 and 20 from x 0, they land at 0 and 10. Only the local xPos advances,
                // and receiver keeps its value.
                val scope = obj as Placeable.PlacementScope
                var xPos = (receiver as Ref.IntRef).element
                val placeables = argument as ArrayList<Placeable>
                val size = placeables.size
                for (i in 0 until size) {
                    val placeable = placeables[i]
                    with(scope) { placeable.place(xPos, 0) }
                    xPos += placeable.width
                }
                return Unit
            }
            9 -> {
                val scope = obj as ContentDrawScope
                // The node's own content is drawn first so the indicator path in receiver paints on top
                // of it. The fill is a solid color read from the color animatable, and the !!
                // throws if it is null.
                scope.drawContent()
                val animatable = (argument as IndicatorLineNode).privateField("colorAnimatable") as Animatable<Color, *>
                val brush = SolidColor(animatable.value)
                scope.drawPath(receiver as AndroidPath, brush)
                return Unit
            }
            10 -> {
                // Resolves a typeface without async loading. A null or default family uses the
                // platform default lookup, and a generic family is looked up by family. A loaded
                // family reuses its already built typeface. Any other family type ends in
                // IllegalStateException.
                val resolver = receiver as FontFamilyResolverImpl
                val typefaceRequest = argument as TypefaceRequest
                val fontFamily = typefaceRequest.fontFamily
                if (fontFamily is FontListFontFamily) {
                    throw NullPointerException()
                }
                val platformTypefaces = resolver.privateField("platformFamilyTypefaceAdapter")!!
                    .privateField("platformTypefaceResolver") as PlatformTypefaces
                val fontStyle = typefaceRequest.fontStyle
                val fontWeight = typefaceRequest.fontWeight
                val immutable = when (fontFamily) {
                    null, is DefaultFontFamily ->
                        TypefaceResult.Immutable(platformTypefaces.createDefault(fontWeight, fontStyle), true)
                    is GenericFontFamily ->
                        TypefaceResult.Immutable(platformTypefaces.createNamed(fontFamily, fontWeight, fontStyle), true)
                    is LoadedFontFamily ->
                        TypefaceResult.Immutable((fontFamily.typeface as AndroidTypefaceWrapper).typeface, true)
                    else -> null
                }
                return immutable ?: throw IllegalStateException("Could not load font")
            }
            11 -> {
                // Updates the cache for request argument under the cache's lock. The result is kept only
                // when it is cacheable; otherwise any earlier entry for that request is removed,
                // so the next lookup resolves again.
                val cache = receiver as TypefaceRequestCache
                val typefaceRequest = argument as TypefaceRequest
                val typefaceResult = obj as TypefaceResult
                synchronized(cache.lock) {
                    val resultCache = cache.privateField("resultCache") as LruCache<TypefaceRequest, TypefaceResult>
                    if (typefaceResult.cacheable) {
                        resultCache.put(typefaceRequest, typefaceResult)
                    } else {
                        resultCache.remove(typefaceRequest)
                    }
                }
                return Unit
            }
            12 -> {
                // Formats one line of an edit-command log. The command identical (===) to receiver gets a
                // " > " marker and the others get three spaces. Commit and composing commands
                // report only text length, so their text is not written into the line.
                val command = obj as EditCommand
                val prefix = StringBuilder(if ((receiver as EditCommand?) === command) " > " else "   ")
                val message = when (command) {
                    is CommitTextCommand -> StringBuilder("CommitTextCommand(text.length=")
                        .append(command.annotatedString.text.length)
                        .append(", newCursorPosition=")
                        .append(command.newCursorPosition)
                        .append(')')
                        .toString()
                    is SetComposingRegionCommand -> command.toString()
                    is DeleteSurroundingTextCommand -> command.toString()
                    is DeleteSurroundingTextInCodePointsCommand -> command.toString()
                    is SetSelectionCommand -> command.toString()
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is BackspaceCommand -> "BackspaceCommand()"
                    is MoveCursorCommand -> "MoveCursorCommand(amount=0)"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    is SetComposingTextCommand -> StringBuilder("SetComposingTextCommand(text.length=")
                        .append(command.annotatedString.text.length)
                        .append(", newCursorPosition=")
                        .append(command.newCursorPosition)
                        .append(')')
                        .toString()
                    else -> "Unknown EditCommand: " + (command::class.simpleName ?: "{anonymous EditCommand}")
                }
                return prefix.append(message).toString()
            }
            // Forwards the JS result obj, with the captured WebView and callback, to the helper
            // and returns what it returns.
            13 -> return XhJsCallback2.Companion.invokeCallback(receiver as WebView, argument as JsCallback2, obj)
            14 -> {
                // Handles download events. Progress forwards the value to the download callback in receiver.
                // Success emits the file's absolute path and then completes. Error fails the
                // emitter, and any other subtype throws NoWhenBranchMatchedException.
                val result = obj as DownloadResult
                if (result is DownloadResult.Progress) {
                    val progress = result.progress
                    (receiver as MicroAppDownloadCallback).onProgress(progress)
                } else {
                    val emitter = argument as ObservableEmitter<String>
                    if (result is DownloadResult.Success) {
                        // onNext must come before onComplete, because an Rx emitter ignores values
                        // sent after completion and the path would be lost.
                        emitter.onNext(result.file.absolutePath)
                        emitter.onComplete()
                    } else {
                        if (result !is DownloadResult.Error) {
                            throw NoWhenBranchMatchedException()
                        }
                        emitter.onError(result.error)
                    }
                }
                return Unit
            }
            15 -> {
                // Passes each MicroAppState change, together with the JS URL in argument, to the web
                // view's static handler.
                val jsUrl = argument as String
                val state = obj as MicroAppState
                X5MicroAppWebView.handleMicroAppState(receiver as X5MicroAppWebView, jsUrl, state)
                return Unit
            }
            16 -> {
                // Nothing happens once the presenter's view is gone. A comment in the response
                // goes to handleAddComment with the params in argument. Otherwise handleError gets the
                // code and msg, falling back to _response when msg is empty or null.
                val response = obj as AddCommentResponse
                val presenter = receiver as CommentPresenter
                if (presenter.view != null) {
                    if (response.comment != null) {
                        (presenter.view as CommentWrapper.View).handleAddComment(response.comment, argument as AddCommentParams)
                    } else {
                        (presenter.view as CommentWrapper.View).handleError(
                            true,
                            AddCommentLogic::class.java.name,
                            response._responseCode,
                            if (TextUtils.isEmpty(response.msg)) response._response else response.msg
                        )
                    }
                }
                return null
            }
            17 -> {
                // Notification permission step of a launch flow. On API 33 and above, with
                // POST_NOTIFICATIONS not granted and the activity still alive, RxPermissions
                // requests it and LocationPermissionCallback receives the outcome along with
                // onGranted.
                val context = argument as Context
                val onGranted = obj as Function1<Any?, Any?>
                val activity = receiver as Activity
                if (Build.VERSION.SDK_INT >= 33 && !PermissionUtils.isGranted("android.permission.POST_NOTIFICATIONS")
                    && !activity.isFinishing && !activity.isDestroyed
                ) {
                    RxPermissions(activity).request("android.permission.POST_NOTIFICATIONS")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LocationPermissionCallback(onGranted))
                } else {
                    // The preference flag is written before the dialog is built, so even a failed
                    // build will not show the guide again. Every path that shows no dialog calls
                    // onGranted with FlowResult.Success so the flow continues.
                    val guided = SPUtils.getBoolean(activity, "KEY_IS_GUIDE_OPEN_NOTIFICATION")
                    val success = FlowResult.Success
                    if (!guided) {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            SPUtils.putBoolean(activity, "KEY_IS_GUIDE_OPEN_NOTIFICATION", true)
                            try {
                                val bd = CommonDialog.Builder(activity)
                                bd.dialog.title = "开启推送"
                                bd.dialog.titleSize = 18
                                bd.setTitlePadding(0, 40, 0, 20)
                                bd.dialog.cancelText = "忽略"
                                bd.dialog.cancelTextSize = 15
                                bd.setCancelTextColor(com.dravator.basic.main.R.color.black)
                                bd.dialog.confirmText = "立即开启"
                                bd.dialog.confirmTextSize = 15
                                // Converts 4 dp to pixels with rounding. At density 2.75 this
                                // gives 4 × 2.75 + 0.5 = 11.5, truncated to 11.
                                val bRadius = (4.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                                bd.dialog.cornerRadius = bRadius
                                bd.dialog.cancelable = false
                                bd.dialog.canceledOnTouchOutside = false
                                bd.setConfirmTextColor(com.dravator.basic.main.R.color.black)
                                bd.dialog.message = "第一时间了解最新资讯"
                                bd.dialog.messageSize = 14
                                bd.setMessagePadding(0, 10, 0, 50)
                                bd.dialog.messageColor = context.getColor(com.dravator.basic.main.R.color.gray)
                                // Once the dialog is shown, continuing the flow is left to this
                                // click callback built from context and onGranted.
                                bd.dialog.clickCallback = NotificationFlowDialogListener(context, onGranted)
                                bd.dialog.showDialog()
                            } catch (e: Exception) {
                                // Any exception while building or showing the dialog still moves
                                // the flow on with Success.
                                onGranted.invoke(success)
                            }
                        } else {
                            onGranted.invoke(success)
                        }
                    } else {
                        onGranted.invoke(success)
                    }
                }
                return Unit
            }
            18 -> {
                val onGranted2 = obj as Function1<Any?, Any?>
                // Fetches pop-up news from the path supplied by the theme instance and maps it
                // through NewsCallbackAdapter case 23. The request runs on Schedulers.io() and is
                // delivered on the main thread. The subscriber gets the flow, context and
                // onGranted to decide how to continue.
                val observable = RetrofitManager.getInstance().retrofit.create(NewsService::class.java)
                    .popNewsAsync(AppThemeInstance.getInstance().getEjectJsonPath())
                    .map(NewsCallbackAdapter(23))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val context2 = argument as Context
                val popAdvertFlow = receiver as PopAdvertFlow
                observable.subscribe(PopAdvertFlowExecuteSubscriber(popAdvertFlow, context2, onGranted2))
                return Unit
            }
            19 -> {
                // Preloads at most one video: items are tried in order, and the loop stops at the
                // first one for which preloadVideoAt returns true. A null, failed or empty result
                // skips preloading. The callback in receiver always receives FlowResult.Success, so this
                // step never stalls the launch flow.
                val result = obj as NewsContentResult?
                if (result != null && result.isSuccess()) {
                    val list: List<NewsItemBean>? = result.getList()
                    if (list != null && !list.isEmpty()) {
                        for (item in list) {
                            if (VideoPreLoader.getInstance().preloadVideoAt(argument as Context, item)) {
                                break
                            }
                        }
                    }
                }
                (receiver as Function1<Any?, Any?>).invoke(FlowResult.Success)
                return Unit
            }
            20 -> {
                // Cases 20 to 22 pass the result obj and the captured value in argument to a static
                // handler of the fragment in receiver, and return that handler's result.
                val newsBean = argument as NewsItemBean
                val response = obj as IntegralTaskData
                return ShortVideoListFragment.handleIntegralTask(receiver as ShortVideoListFragment, newsBean, response)
            }
            21 -> {
                val response2 = obj as List<*>
                return NewsLocalJiYunFragment.handleTabList(receiver as NewsLocalJiYunFragment, argument as String, response2)
            }
            22 -> {
                val response3 = obj as List<*>
                return NxwJuJiaoNewsFragment.handleChannelNews(receiver as NxwJuJiaoNewsFragment, argument as List<*>, response3)
            }
            23 -> {
                receiver as SingleLiveEvent<*>
                throw NullPointerException()
            }
            24 -> {
                // Cases 24 to 29 receive the open SQLiteConnection as obj. Each inserts the
                // captured list or single entity through the DAO's insert adapter on that
                // connection.
                val connection = obj as SQLiteConnection
                (receiver as AttentionDao_Impl).__insertAdapterOfAttentionData.insert(connection, argument as List<AttentionData>?)
                return Unit
            }
            25 -> {
                val connection = obj as SQLiteConnection
                (receiver as CommonServiceDao_Impl).__insertAdapterOfServiceData.insert(connection, argument as List<ServiceData>?)
                return Unit
            }
            26 -> {
                val connection = obj as SQLiteConnection
                (receiver as EventFollowDao_Impl).__insertAdapterOfEventFollowData.insert(connection, argument as List<EventFollowData>?)
                return Unit
            }
            27 -> {
                val connection = obj as SQLiteConnection
                (receiver as EventFollowDao_Impl).__insertAdapterOfEventFollowData.insert(connection, argument as EventFollowData)
                return Unit
            }
            28 -> {
                val connection = obj as SQLiteConnection
                (receiver as LivePwdVerDao_Impl).__insertAdapterOfLivePwdVerData.insert(connection, argument as LivePwdVerData)
                return Unit
            }
            else -> {
                // Fallback for every other case number, including out-of-range ones. It inserts
                // one MediaFollowData entity.
                val connection = obj as SQLiteConnection
                (receiver as MediaFollowDao_Impl).__insertAdapterOfMediaFollowData.insert(connection, argument as MediaFollowData)
                return Unit
            }
        }
    }
}

/** Reads a library field that has no accessor. */
private fun Any.privateField(name: String): Any? =
    javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)
