/*
 * Runnable that carries one of five unrelated deferred actions, chosen by the kind code and stored
 * in one int slot and three object slots. Kind 0 reports request metadata to a capture callback
 * through a callback map. Kind 1 runs an upload pass under a synchronization guard and always runs
 * a completion runnable. Kind 2 fits a text view's line count to a height and posts a follow-up.
 * Kinds 3 and 4 show an EPG entry in one of two fragments.
 */
package androidx.camera.camera2.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.TextView;

import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.main.adapter.FlyCardListAdapter;
import com.dravator.basic.rft.fragment.RtfAYWFragment;
import com.dravator.basic.rft.fragment.RtfEEDuoSFragment;

import java.util.Objects;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object owner;
    public final int number;
    public final Object payload;

    /**
     * Kind 0 form; cameraId fills the int slot and is sent as the progress argument of
     * onCaptureProcessProgressed(), next to the looked-up token.
     */
    public DeferredActionRunnable(CameraCaptureCallback callback, CameraCallbackMap map, RequestMetadata metadata, int cameraId) {
        this.kind = 0;
        this.target = callback;
        this.owner = map;
        this.payload = metadata;
        this.number = cameraId;
    }

    /**
     * Kind 2 form; letter_spacing fills the int slot, which run divides by the line height as the
     * available height.
     */
    public DeferredActionRunnable(TextView ads_tv, int letter_spacing, TextView textView, TextView defInteractiveAdsText) {
        this.kind = 2;
        this.target = ads_tv;
        this.number = letter_spacing;
        this.owner = textView;
        this.payload = defInteractiveAdsText;
    }

    /**
     * General form used for the other kinds: i fills the int slot, and target, owner and payload
     * fill the three object slots in that order.
     */
    public DeferredActionRunnable(int i, int kind, Object target, Object owner, Object payload) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.number = i;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object arg1 = this.payload;
        int position = this.number;
        Object t = this.owner;
        Object arg0 = this.target;
        switch (this.kind) {
            case 0:
                CameraCallbackMap map = (CameraCallbackMap) t;
                // The map's lookup of the capture config id is private to CameraX.
                int token = (Integer) LibraryMembers.call(map, "getCaptureConfigId", (RequestMetadata) arg1);
                ((CameraCaptureCallback) arg0).onCaptureProcessProgressed(token, position);
                break;
            case 1:
                TransportContext transportContext = (TransportContext) t;
                Runnable onFinish = (Runnable) arg1;
                Uploader uploader = (Uploader) arg0;
                int attemptNumber = position;
                // The uploader's guard, store, context and scheduler are private to the library.
                SynchronizationGuard guard = (SynchronizationGuard) LibraryMembers.field(uploader, "guard");
                try {
                    EventStore eventStore = (EventStore) LibraryMembers.field(uploader, "eventStore");
                    Objects.requireNonNull(eventStore);
                    // A guarded operation on the event store runs before connectivity is checked.
                    // If the guard throws SynchronizationException, no upload is tried and the
                    // context is rescheduled.
                    guard.runCriticalSection(new SharedCallback(7, eventStore));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) LibraryMembers.field(uploader, "context"))
                            .getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // The upload is tried only with a connected active network; otherwise a
                    // guarded action built from the uploader, context and attempt number runs
                    // instead.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        uploader.logAndUpdateState(transportContext, attemptNumber);
                    } else {
                        guard.runCriticalSection(new androidx.media3.exoplayer.analytics.RescheduleOrPermissionCallback(uploader, transportContext, attemptNumber, 1));
                    }
                } catch (SynchronizationException e) {
                    // The reschedule uses the next attempt number, so attempt 2 is rescheduled as
                    // attempt 3.
                    ((WorkScheduler) LibraryMembers.field(uploader, "workScheduler")).schedule(transportContext, attemptNumber + 1);
                } finally {
                    // Runs after success, after the offline path and after any exception, so the
                    // caller's completion is always signalled.
                    onFinish.run();
                }
                break;
            case 2:
                int maxWidth = FlyCardListAdapter.INIT_FLAG;
                // Fit as many lines as the given height allows.
                int lineHeight = Build.VERSION.SDK_INT >= 28 ? ((TextView) arg0).getFirstBaselineToTopHeight() + ((TextView) arg0).getLastBaselineToBottomHeight() : (int) ((((TextView) arg0).getLineHeight() * ((TextView) arg0).getLineSpacingMultiplier()) + ((TextView) arg0).getLineSpacingExtra());
                // A line height below 1 is clamped to 1 so the division cannot be by zero. For
                // example, 100 px with 24 px lines gives 4 lines, and 10 px gives 0 lines, which
                // takes the multi-line branch with setMaxLines(0).
                int lines = Math.floorDiv(position, lineHeight < 1 ? 1 : lineHeight);
                if (lines == 1) {
                    ((TextView) arg0).setSingleLine(true);
                } else {
                    ((TextView) arg0).setSingleLine(false);
                    ((TextView) arg0).setMaxLines(lines);
                }
                TextView finalAds_tv = (TextView) arg1;
                ((TextView) t).post(new androidx.activity.TextBelowFitter(finalAds_tv, position, (TextView) t, 5));
                break;
            case 3:
                // Kinds 3 and 4 both hand the fragment, recycler view, position and EPG bean to a
                // static showEpg; only the fragment class differs.
                RtfAYWFragment.showEpg((RtfAYWFragment) arg0, (RecyclerView) t, position, (EPGBean) arg1);
                break;
            default:
                RtfEEDuoSFragment.showEpg((RtfEEDuoSFragment) arg0, (RecyclerView) t, position, (EPGBean) arg1);
                break;
        }
    }
}
