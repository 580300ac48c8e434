/*
 * The app's merged callbacks in a library package. Kind 1, a critical section: an upload that found
 * no network schedules its transport context again, with the next attempt number. Kind 3, a
 * permission callback: the answer to a web page's local network request ends the asking and, for
 * the page load that asked, goes with the waiting request to the page's callback.
 */
package androidx.media3.exoplayer.analytics;

import androidx.annotation.Nullable;

import com.dravator.basic.core.base.LocalNetworkPermissionCallback;
import com.dravator.basic.core.widget.web.WebLocalNetworkPermission;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.base.IPermission;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class RescheduleOrPermissionCallback implements SynchronizationGuard.CriticalSection<Object>, OnPermissionCallback {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int number;

    public RescheduleOrPermissionCallback(Uploader uploader, TransportContext transportContext, int attemptNumber, int kind) {
        this.kind = kind;
        this.target = uploader;
        this.argument = transportContext;
        this.number = attemptNumber;
    }

    public RescheduleOrPermissionCallback(WebLocalNetworkPermission state, int requestId, @Nullable LocalNetworkPermissionCallback callback, int kind) {
        this.kind = kind;
        this.target = state;
        this.argument = callback;
        this.number = requestId;
    }

    @Override
    public void onPermissionsResult(ArrayList<IPermission> grantedList, ArrayList<IPermission> deniedList) {
        WebLocalNetworkPermission state = (WebLocalNetworkPermission) target;
        state.setRequesting(false);
        if (state.getRequestId() == number && argument != null) {
            ((LocalNetworkPermissionCallback) argument).onLocalNetworkPermission(deniedList.isEmpty(), state.getPendingRequest());
        }
    }

    @Override
    public Object execute() {
        try {
            // The uploader's scheduler is private to the library.
            Field scheduler = Uploader.class.getDeclaredField("workScheduler");
            scheduler.setAccessible(true);
            ((WorkScheduler) scheduler.get(target)).schedule((TransportContext) argument, number + 1);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return null;
    }
}
