/*
 * Bundles many unrelated single-method callbacks into one class. The int kind chooses which
 * behaviour a shared method runs, and target holds the one object it works on. Each method casts
 * target on every call to the type its branch expects, so for methods with several branches, kind
 * must match the kind of object in target or the cast throws. No state is kept between calls: every
 * result comes only from target and the call's arguments.
 */
package androidx.camera.camera2.impl

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.extractor.FlacStreamMetadata
import androidx.room.EmptyResultSetException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.base.Function
import com.google.common.graph.EndpointPair
import com.google.common.graph.Network
import com.google.common.graph.ValueGraph
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.ObjectConstructor
import com.dravator.basic.common.http.action.concqueue.RequestAction
import com.dravator.basic.common.utils.Logger
import com.dravator.basic.common.widget.dialog.OpenUrlOutWindowDialog
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.ChildChannelPagerAdapter
import com.dravator.basic.core.adapter.ChildChannelPagerDgActivityAdapter
import com.dravator.basic.core.adapter.JxxwHeaderChildAdapter
import com.dravator.basic.core.adapter.LeaderCard3SubChannelAdapter
import com.dravator.basic.core.adapter.MidNavServiceTBPagerAdapter
import com.dravator.basic.core.adapter.MultiChannelPagerAdapter
import com.dravator.basic.core.adapter.NewsMultiChannelHorizontalAdapter
import com.dravator.basic.core.holder.LeaderCardHolder
import com.dravator.basic.core.holder.MediaVerticalVideoHolder
import com.dravator.basic.core.holder.NewsCityPostImageMultiHolder
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.core.utils.ScrollCalculatorHelper
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.basic.dao.utils.ChannelUtil
import com.dravator.basic.dao.utils.SiteUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import java.lang.reflect.Constructor
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call
import okhttp3.EventListener

/** Shared callback implementation; [kind] selects the behaviour and [target] holds its target. */
class SharedCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) :
    ImageCapture.ScreenFlashListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    SingleOnSubscribe<Any?>,
    EventListener.Factory,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    Function<Any?, Any?>,
    ObjectConstructor<Any>,
    ObservableOnSubscribe<Any>,
    OpenUrlOutWindowDialog.AppChooserAdapter.OnItemClickListener,
    BaseRecyclerAdapter.OnItemClickListener,
    OnItemClickListener,
    ScrollCalculatorHelper.AutoPlayFilter,
    Consumer<Any?>,
    ChannelUtil.OnChannelLoadedListener,
    MediaNewsCommentFragment.ShowCommentViewListener {

    /**
     * Passes the wrapped future's outcome to the completer on CameraXExecutors' direct executor,
     * without passing a cancellation back. The returned string only labels the resulting future
     * and embeds the wrapped future's toString.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val executor: Executor = CameraXExecutors.directExecutor()
        val future = this.target as ListenableFuture<Any?>
        Futures.addCallback(future, object : FutureCallback<Any?> {
            override fun onSuccess(result: Any?) {
                completer.set(result)
            }

            override fun onFailure(t: Throwable) {
                completer.setException(t)
            }
        }, executor)
        return "nonCancellationPropagating[$future]"
    }

    /**
     * Runs as a SynchronizationGuard critical section. Selectors 6 and 7 return the store call's
     * value, while 8 and every other selector return null.
     */
    override fun execute(): Any? {
        when (this.kind) {
            6 -> {
                return (this.target as ClientHealthMetricsStore).loadClientMetrics()
            }
            7 -> {
                return (this.target as EventStore).cleanUp()
            }
            8 -> {
                (LibraryMembers.field(this.target as Uploader, "clientHealthMetricsStore") as ClientHealthMetricsStore)
                    .resetClientMetrics()
            }
            else -> {
                val workInitializer = this.target as WorkInitializer
                val store = LibraryMembers.field(workInitializer, "store") as EventStore
                val scheduler = LibraryMembers.field(workInitializer, "scheduler") as WorkScheduler
                val contexts = store.loadActiveContexts() as Iterable<TransportContext>
                // Passes each transport context from the list to the initializer's scheduler with the
                // fixed argument 1; an empty list does nothing.
                for (transportContext in contexts) {
                    scheduler.schedule(
                        transportContext,
                        1
                    )
                }

            }
        }
        return null
    }

    /**
     * Selector 14 expects a reflective Constructor in target and any other selector expects a Class, so
     * kind decides how the object is built: by that constructor, or allocated without one.
     */
    override fun construct(): Any =
        when (kind) {
            14 -> (this.target as Constructor<Any>).newInstance()
            else -> UnsafeAllocator.INSTANCE.newInstance(this.target as Class<Any>)
        }

    /**
     * Every call gets the same stored EventListener.
     */
    override fun create(call: Call): EventListener =
        this.target as EventListener

    override fun apply(t: Any?): Any? {
        when (kind) {
            // Selector 12 treats target as a Network and passes the input straight to its incidentNodes.
            12 -> return (this.target as Network<Any, Any>).incidentNodes(t!!)

            else -> {
                // Otherwise the input must be an EndpointPair. Its two endpoints go to the graph's
                // edgeValueOrDefault, and requireNonNull throws NullPointerException if that
                // yields null.
                val endpointPair = t as EndpointPair<Any>
                return Objects.requireNonNull(
                    (this.target as ValueGraph<Any, Any>).edgeValueOrDefault(
                        endpointPair.nodeU(),
                        endpointPair.nodeV(),
                        null
                    )
                )
            }
        }
    }

    override fun showCommentView(from: Int, locked: Boolean) {
        // Forwards with the arguments reordered, because the holder takes locked before from.
        MediaVerticalVideoHolder.handleShowCommentView(
            this.target as MediaVerticalVideoHolder,
            locked,
            from
        )
    }

    override fun onCompleted() {
        when (this.kind) {
            // Selector 0 completes the deferred with Unit.
            0 -> (this.target as CompletableDeferred<Any?>).complete(Unit)
            else -> {
                // ScreenFlashWrapper is internal to CameraX, so its members are reached by name.
                val wrapper = this.target!!
                // Holds the wrapper's lock across both the null check and the completion. A null
                // pending listener only adds a log line, and the completion still runs.
                synchronized(LibraryMembers.field(wrapper, "lock")!!) {
                    if (LibraryMembers.field(wrapper, "pendingListener") == null) {
                        androidx.camera.core.Logger.w("ScreenFlashWrapper", "apply: pendingListener is null!")
                    }
                    LibraryMembers.call(wrapper, "completePendingScreenFlashListener")
                }
            }
        }
    }

    override fun perform(v: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val handle = this.target as BottomSheetDragHandleView
        // The returned Boolean is what the accessibility framework reads as whether the action was
        // handled.
        return LibraryMembers.call(handle, "expandOrCollapseBottomSheetIfPossible") as Boolean
    }

    /**
     * Forwards the consumed value unchanged to the stored function object.
     */
    override fun accept(p0: Any?) {
        (this.target as androidx.compose.material3.carousel.ConsumedValueCallback).invoke(p0)
    }

    /** Media3's SeekTimestampConverter for FLAC (an interface protected in BinarySearchSeeker). */
    fun timeUsToTargetTime(p0: Long): Long {
        val metadata = this.target as FlacStreamMetadata
        // Multiplies before dividing so fractions of a second keep their precision. For example,
        // p0 = 2,000,000 with sampleRate = 44,100 gives 88,200,000,000 / 1,000,000 = 88,200, which
        // Util.constrainValue receives with bounds 0 and totalSamples - 1.
        return androidx.media3.common.util.Util.constrainValue(
            p0 * metadata.sampleRate / 1000000L,
            0L,
            metadata.totalSamples - 1L
        )
    }

    /**
     * Emits at most one value. The action runs synchronously on subscription, and the emitter then
     * receives either that value followed by completion, or a single error.
     */
    override fun subscribe(observableEmitter: ObservableEmitter<Any>) {
        val networkAction = this.target as RequestAction<*>
        try {
            val responseData = networkAction.call()
            // A null result is reported as an error with a fixed message instead of being emitted,
            // since RxJava 2 does not accept null in onNext.
            if (responseData == null) {
                Logger.e("return null by DataManager request")
                observableEmitter.onError(Throwable("数据加载失败"))
            } else {
                observableEmitter.onNext(responseData)
                observableEmitter.onComplete()
            }

        } catch (e: Exception) {
            // The exception's cause reaches the subscriber rather than the exception itself, which
            // is passed only when it has no cause.
            observableEmitter.onError(e.cause ?: e)
        }
    }

    override fun subscribe(singleEmitter: SingleEmitter<Any?>) {
        // Drives the Single from the stored Callable, as Room's RxRoom.createSingle does.
        try {
            singleEmitter.onSuccess((this.target as Callable<Any?>).call()!!)
        } catch (e: EmptyResultSetException) {
            singleEmitter.tryOnError(e)
        }
    }

    override fun onChannelLoaded(channelListResult: ChannelListResult) {
        // Hands the loaded result to the holder together with the adapter stored in target.
        LeaderCardHolder.onSubChannelsLoaded(this.target as LeaderCard3SubChannelAdapter, channelListResult)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(this.kind){
            22 -> {
                val pagerAdapter = this.target as MultiChannelPagerAdapter
                val cardBean = adapter.getItem(position) as PhotoCarouselCardBean
                // Resource type 4 opens the card's channel URL; any other type opens the channel
                // by its code.
                if (cardBean.resourceType == 4) {
                    ARouterUtils.openUrl(pagerAdapter.context, cardBean.channelUrl)
                } else {
                    ARouterUtils.startChannelByCode(pagerAdapter.context, cardBean.channelCode)
                }
            }
            23 ->{
                // This local shadows the adapter parameter, so the clicked item is read from the
                // stored adapter rather than the one passed in.
                val adapter = this.target as NewsMultiChannelHorizontalAdapter<*>
                ARouterUtils.startPhotoCarouselCard(
                    adapter.context, adapter.getItem(
                        position
                    ) as PhotoCarouselCardBean
                )
            }
            24 ->{
                val newsItemBean = adapter.getItem(position) as NewsItemBean
                val context: Context = view.context
                // Here target is the card itself, and it supplies the channel id and name for the
                // opened news item.
                val cardBean = this.target as PhotoCarouselCardBean
                ARouterUtils.startNewsWithChannel(
                    null,
                    context,
                    newsItemBean,
                    null,
                    cardBean.channelId,
                    cardBean.channelName
                )
            }
            else -> {
                // Any other selector passes the stored list and the click details to the holder's
                // image click handler.
                NewsCityPostImageMultiHolder.onImageItemClick(this.target as List<*>, adapter, view, position)
            }
        }
    }

    override fun itemClick(position: Int, entity: Any?, item: View?) {
        when(this.kind){
            18 -> {
                val adapter = this.target as ChildChannelPagerAdapter
                val bean = entity as ChannelBean
                // In site group O, the aliases dbz, tgb and kds open tabs 0, 1 and 2 of tab page 1
                // and return early. Every other channel, and every channel outside that group,
                // falls through to startChannel.
                if (SiteUtil.isSiteGroupO()) {
                    if (TextUtils.equals(bean.getAlias(), "dbz")) {
                        ARouterUtils.startTabPage(adapter.getContext(), 1, 0)
                        return
                    } else if (TextUtils.equals(bean.getAlias(), "tgb")) {
                        ARouterUtils.startTabPage(adapter.getContext(), 1, 1)
                        return
                    } else if (TextUtils.equals(bean.getAlias(), "kds")) {
                        ARouterUtils.startTabPage(adapter.getContext(), 1, 2)
                        return
                    }
                }
                ARouterUtils.openChannel(adapter.getContext(), bean)
            }
            19 -> {
                // Same routing as selector 18, but using the Dg activity adapter's context.
                val adapter = this.target as ChildChannelPagerDgActivityAdapter
                val bean = entity as ChannelBean
                if (SiteUtil.isSiteGroupO()) {
                    if (TextUtils.equals(bean.getAlias(), "dbz")) {
                        ARouterUtils.startTabPage(adapter.getContext(), 1, 0)
                        return
                    } else if (TextUtils.equals(bean.getAlias(), "tgb")) {
                        ARouterUtils.startTabPage(adapter.getContext(), 1, 1)
                        return
                    } else if (TextUtils.equals(bean.getAlias(), "kds")) {
                        ARouterUtils.startTabPage(adapter.getContext(), 1, 2)
                        return
                    }
                }
                ARouterUtils.openChannel(adapter.getContext(), bean)
            }
            20 -> {
                // Selector 20 skips the alias check and always opens the channel.
                val adapter = this.target as JxxwHeaderChildAdapter
                val bean = entity as ChannelBean
                ARouterUtils.openChannel(adapter.getContext(), bean)
            }
            else -> {
                val adapter = this.target as MidNavServiceTBPagerAdapter
                val entity = entity as NewsItemBean
                // Content type 102 opens tab 0 of tab page 2; all other items open their news
                // detail.
                if (entity.contentType == 102) {
                    ARouterUtils.startTabPage(adapter.getContext(), 2, 0)
                } else {
                    ARouterUtils.openNewsDetail(adapter.getContext(), entity)
                }
            }
        }

    }

}

