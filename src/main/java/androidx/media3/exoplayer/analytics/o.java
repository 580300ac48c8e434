/*
 * The app's critical section in a library package (kind 1): an upload that found no network
 * schedules its transport context again, with the next attempt number.
 */
package androidx.media3.exoplayer.analytics;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.lang.reflect.Field;

public final class o implements SynchronizationGuard.CriticalSection<Object> {
    public final int b;
    public final Object c;
    public final Object d;
    public final int e;

    public o(Uploader uploader, TransportContext transportContext, int attemptNumber, int kind) {
        this.b = kind;
        this.c = uploader;
        this.d = transportContext;
        this.e = attemptNumber;
    }

    @Override
    public Object execute() {
        try {
            // The uploader's scheduler is private to the library.
            Field scheduler = Uploader.class.getDeclaredField("workScheduler");
            scheduler.setAccessible(true);
            ((WorkScheduler) scheduler.get(c)).schedule((TransportContext) d, e + 1);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return null;
    }
}
