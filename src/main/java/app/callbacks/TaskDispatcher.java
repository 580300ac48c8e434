/*
 * Runs one of many deferred tasks, chosen by an integer type fixed at construction, against a
 * target whose class that type dictates. Instances are posted as Runnables; run switches on type,
 * performs a single branch and returns. Most branches shut down executors or threads, finish or
 * dismiss UI, or push a layout or lifecycle step. The whole switch is wrapped so that any
 * Throwable leaves run unchanged through sneakyThrow, even though Runnable.run declares no
 * exceptions. This includes the checked InterruptedException from awaitTermination and join.
 */
package app.callbacks;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.ActionMode;

import androidx.camera.camera2.impl.LibraryMembers;
import androidx.camera.camera2.impl.SharedCallback;
import androidx.camera.camera2.pipe.compat.AudioRestrictionControllerImpl;
import androidx.camera.camera2.pipe.compat.Camera2DeviceCache;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.util.Consumer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.room.RoomTrackingLiveData;
import androidx.window.layout.WindowLayoutInfo;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.hjq.permissions.core.OnPermissionFragmentCallback;
import com.hjq.permissions.core.PermissionChannelImpl;
import com.hjq.permissions.core.PermissionRequestMainLogic;
import com.hjq.permissions.fragment.IFragmentMethodExtension;
import com.hjq.permissions.fragment.IFragmentMethodNative;
import com.hjq.permissions.manager.ActivityOrientationManager;
import com.hjq.permissions.tools.PermissionUtils;
import com.tencent.cos.xml.CosTrackSonarService;
import com.tencent.qcloud.track.service.BeaconTrackService;
import com.dravator.aliplayer.AliMediaPlayer;
import com.dravator.basic.common.base.BottomListDialog;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import net.dravator.miniprogram.core.MiniProgramWebView;

public final class TaskDispatcher implements Runnable {
    /**
     * Object the chosen branch acts on; it must be of the class that case casts to.
     */
    public final Object target;
    /**
     * Values 0 to 28 pick a case; any other value runs the default branch, which dismisses a
     * BottomListDialog.
     */
    public final int type;

    public TaskDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // The catch below only rethrows, so nothing thrown by a branch is swallowed or wrapped.
        try {
            switch (this.type) {
                case 0:
                    MiniProgramWebView.runPostedTask((MiniProgramWebView) this.target);
                    return;
                case 1:
                    CoroutineScopeKt.cancel((CoroutineScope) LibraryMembers.field(AudioRestrictionControllerImpl.class, this.target, "scope"), null);
                    return;
                case 2:
                    CoroutineScopeKt.cancel((CoroutineScope) LibraryMembers.field(Camera2DeviceCache.class, this.target, "scope"), null);
                    return;
                case 3:
                    // Two passes: every executor is told to stop before any wait begins, so a slow
                    // first pool does not delay the stop call to the rest. With three pools still
                    // busy, the second pass waits at most about three seconds. An empty list skips
                    // both loops.
                    ArrayList executors = (ArrayList) this.target;
                    // The size is read once, so the list must not change while this runs.
                    int size = executors.size();
                    int index = 0;
                    while (index < size) {
                        Object executor = executors.get(index);
                        index++;
                        ((ExecutorService) executor).shutdownNow();
                    }
                    int awaitSize = executors.size();
                    int awaitIndex = 0;
                    while (awaitIndex < awaitSize) {
                        Object executor = executors.get(awaitIndex);
                        awaitIndex++;
                        ((ExecutorService) executor).awaitTermination(1, TimeUnit.SECONDS);
                    }
                    return;
                case 4:
                    HandlerThread handlerThread = (HandlerThread) this.target;
                    // quit() stops the looper, and join(1000) waits at most one second for the
                    // thread to end; a thread that takes longer is not waited for further.
                    handlerThread.quit();
                    handlerThread.join(1000);
                    return;
                case 5:
                    ExecutorService executorService = (ExecutorService) this.target;
                    // The same stop-then-wait pattern as case 3 for a single executor, again
                    // ignoring whether it ended within the second.
                    executorService.shutdownNow();
                    executorService.awaitTermination(1, TimeUnit.SECONDS);
                    return;
                case 6:
                    DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) this.target;
                    // The release-requested flag is set before the release check runs, so the check
                    // already sees it as true. The processor keeps both private.
                    ((AtomicBoolean) LibraryMembers.field(DualSurfaceProcessor.class, dualSurfaceProcessor, "mIsReleaseRequested")).set(true);
                    LibraryMembers.call(DualSurfaceProcessor.class, dualSurfaceProcessor, "checkReadyToRelease", new Class<?>[0]);
                    return;
                case 7:
                    AbstractMap abstractMap = (AbstractMap) LibraryMembers.field(DualSurfaceProcessorNode.class, this.target, "mOutput");
                    // A null map means there is nothing to close; otherwise close() is called on
                    // every SurfaceEdge value.
                    if (abstractMap != null) {
                        for (SurfaceEdge surfaceEdge : (Collection<SurfaceEdge>) abstractMap.values()) {
                            surfaceEdge.close();
                        }
                        return;
                    }
                    return;
                case 8:
                    AndroidTextContextMenuToolbarProvider androidTextContextMenuToolbarProvider = (AndroidTextContextMenuToolbarProvider) this.target;
                    ActionMode actionMode = (ActionMode) LibraryMembers.field(AndroidTextContextMenuToolbarProvider.class, androidTextContextMenuToolbarProvider, "actionMode");
                    // Finishes the provider's ActionMode if there is one; with none, the task does
                    // nothing.
                    if (actionMode != null) {
                        actionMode.finish();
                        return;
                    }
                    return;
                case 9:
                    LibraryMembers.call(RippleHostView.class, (Object) null, "setRippleState$lambda$1", new Class<?>[]{RippleHostView.class}, this.target);
                    return;
                case 10:
                    ((AbstractComposeView) this.target).disposeComposition();
                    return;
                case 11:
                    AndroidComposeViewAccessibilityDelegateCompat androidComposeViewAccessibilityDelegateCompat = (AndroidComposeViewAccessibilityDelegateCompat) this.target;
                    // Each step runs inside its own trace section, and the finally blocks close
                    // the section even when the step throws. The measureAndLayout step runs before
                    // checkForSemanticsChanges, and the checking flag is cleared only after both
                    // return normally, so an exception leaves it unchanged. The delegate keeps its
                    // view, the check and the flag private.
                    Trace.beginSection("measureAndLayout");
                    try {
                        ((AndroidComposeView) LibraryMembers.field(AndroidComposeViewAccessibilityDelegateCompat.class, androidComposeViewAccessibilityDelegateCompat, "view")).measureAndLayout(true);
                    } finally {
                        Trace.endSection();
                    }
                    Trace.beginSection("checkForSemanticsChanges");
                    try {
                        LibraryMembers.call(AndroidComposeViewAccessibilityDelegateCompat.class, androidComposeViewAccessibilityDelegateCompat, "checkForSemanticsChanges", new Class<?>[0]);
                    } finally {
                        Trace.endSection();
                    }
                    LibraryMembers.setField(AndroidComposeViewAccessibilityDelegateCompat.class, androidComposeViewAccessibilityDelegateCompat, "checkingForSemanticsChanges", false);
                    return;
                case 12:
                    Carousel carousel = (Carousel) this.target;
                    // The carousel keeps these values private. The delay is set as the duration
                    // before either transition starts. A target index below the current index
                    // picks the previous state, otherwise the next: with index 3, target 2 goes to
                    // the previous state, while target 3 or 4 goes to the next.
                    MotionLayout motionLayout = (MotionLayout) LibraryMembers.field(Carousel.class, carousel, "mMotionLayout");
                    int delay = (Integer) LibraryMembers.field(Carousel.class, carousel, "mAnimateTargetDelay");
                    motionLayout.setTransitionDuration(delay);
                    if ((Integer) LibraryMembers.field(Carousel.class, carousel, "mTargetIndex") < (Integer) LibraryMembers.field(Carousel.class, carousel, "mIndex")) {
                        motionLayout.transitionToState((Integer) LibraryMembers.field(Carousel.class, carousel, "mPreviousState"), delay);
                        return;
                    } else {
                        motionLayout.transitionToState((Integer) LibraryMembers.field(Carousel.class, carousel, "mNextState"), delay);
                        return;
                    }
                case 13:
                    ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                    // With no resumed activity the pause is marked sent and ON_PAUSE is sent. ON_STOP
                    // then follows only if no activity is started either and the pause was sent,
                    // which includes a pause left sent by an earlier run, and the stop is marked
                    // sent after it.
                    processLifecycleOwner.dispatchPauseIfNeeded$lifecycle_process();
                    processLifecycleOwner.dispatchStopIfNeeded$lifecycle_process();
                    return;
                case 14:
                    // The collector's own release step: a single EventTime is created and used for the
                    // player-released event (1028) and handed to each listener, and the listeners are
                    // released only after the event has been sent. The step is private to it.
                    LibraryMembers.call(DefaultAnalyticsCollector.class, this.target, "releaseInternal", new Class<?>[0]);
                    return;
                case 15:
                    LibraryMembers.call(SsMediaSource.class, this.target, "startLoadingManifest", new Class<?>[0]);
                    return;
                case 16:
                    // The invalidation step of the live data's observer, which Java source cannot name.
                    LibraryMembers.call(Class.forName("androidx.room.RoomTrackingLiveData$observer$1"), (Object) null, "onInvalidated$lambda$0", new Class<?>[]{RoomTrackingLiveData.class}, this.target);
                    return;
                case 17:
                    ((Consumer) this.target).accept(new WindowLayoutInfo(EmptyList.INSTANCE));
                    return;
                case 18:
                    // Reads the clock; the value is not kept.
                    System.currentTimeMillis();
                    return;
                case 19:
                    WorkInitializer workInitializer = (WorkInitializer) this.target;
                    // The initializer itself is wrapped in a SharedCallback with the value 9 and handed to its
                    // guard's runCriticalSection; what then runs is decided by SharedCallback and the guard.
                    ((SynchronizationGuard) LibraryMembers.field(WorkInitializer.class, workInitializer, "guard")).runCriticalSection(new SharedCallback(9, workInitializer));
                    return;
                case 20:
                    // The button's optical-centre update, which it keeps private.
                    LibraryMembers.call(MaterialButton.class, this.target, "lambda$setOpticalCenterEnabled$5", new Class<?>[0]);
                    return;
                case 21:
                    ((CarouselLayoutManager) this.target).notifyItemSizeChanged();
                    return;
                case 22:
                    ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                    return;
                case 23:
                    PermissionChannelImpl permissionChannelImpl = (PermissionChannelImpl) this.target;
                    Object fragment = permissionChannelImpl.mFragmentMethod;
                    // Goes ahead only while the fragment is attached, not being removed, and
                    // PermissionUtils.isActivityUnavailable returns false for its activity;
                    // otherwise the run does nothing.
                    if (((IFragmentMethodNative) fragment).isAdded() && !((IFragmentMethodNative) fragment).isRemoving() && !PermissionUtils.isActivityUnavailable(((IFragmentMethodNative) fragment).getActivity())) {
                        // The callback is taken and its field nulled before it is called, so it
                        // fires at most once even if this task runs again.
                        OnPermissionFragmentCallback onPermissionFragmentCallback = permissionChannelImpl.mPermissionFragmentCallback;
                        permissionChannelImpl.mPermissionFragmentCallback = null;
                        if (onPermissionFragmentCallback != null) {
                            onPermissionFragmentCallback.onRequestPermissionFinish();
                        }
                        // mManualDetach is set and commitFragmentDetach() is called only after the
                        // callback, if any, has run.
                        permissionChannelImpl.mManualDetach = true;
                        ((IFragmentMethodExtension) fragment).commitFragmentDetach();
                        return;
                    }
                    return;
                case 24:
                    ((PermissionRequestMainLogic) this.target).handlePermissionRequestResult();
                    return;
                case 25:
                    ActivityOrientationManager.unlockActivityOrientation((Activity) this.target);
                    return;
                case 26:
                    CosTrackSonarService.a((CosTrackSonarService) this.target);
                    return;
                case 27:
                    BeaconTrackService.b((BeaconTrackService) this.target);
                    return;
                case 28:
                    ((AliMediaPlayer) this.target).runDelayedTask();
                    return;
                default:
                    ((BottomListDialog) this.target).dismiss();
                    return;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The leading throw only lets the compiler see that the
            // catch block cannot complete normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // At runtime T erases to Throwable, so this unchecked cast never fails and any Throwable,
        // checked or not, is thrown as the same object.
        throw (T) throwable;
    }
}
