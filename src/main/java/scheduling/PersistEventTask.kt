/*
 * The scheduler's guarded step: stores the event for its transport context and schedules an
 * upload of that context (first attempt). The scheduler keeps its store and work scheduler private.
 */
package scheduling

import androidx.camera.camera2.impl.LibraryMembers
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

class PersistEventTask(
    private val scheduler: DefaultScheduler,
    private val transportContext: TransportContext,
    private val event: EventInternal
) : SynchronizationGuard.CriticalSection<Any?> {

    override fun execute(): Any? {
        (LibraryMembers.field(DefaultScheduler::class.java, scheduler, "eventStore") as EventStore).persist(transportContext, event)
        (LibraryMembers.field(DefaultScheduler::class.java, scheduler, "workScheduler") as WorkScheduler).schedule(transportContext, 1)
        return null
    }
}
