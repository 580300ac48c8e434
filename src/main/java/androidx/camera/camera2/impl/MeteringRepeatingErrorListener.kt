/*
 * Error listener bound to one MeteringRepeating and one size, so a session error rebuilds the
 * config for that same size.
 */
package androidx.camera.camera2.impl

import android.util.Size
import androidx.camera.core.UseCase
import androidx.camera.core.impl.SessionConfig

/** [SessionConfig.ErrorListener] for the metering repeating. */
class MeteringRepeatingErrorListener(
    @JvmField val meteringRepeating: MeteringRepeating,
    @JvmField val meteringSize: Size
) : SessionConfig.ErrorListener {
    /**
     * Rebuilds the session config for the stored size, hands it back to [MeteringRepeating]
     * and resets it. The library keeps these three steps private or protected.
     */
    override fun onError(sessionConfig: SessionConfig, error: SessionConfig.SessionError) {
        // The config passed in is not used; only the one built from the stored size is handed
        // back.
        val builder = LibraryMembers.call(
            MeteringRepeating::class.java, meteringRepeating, "createPipeline",
            arrayOf(Size::class.java), meteringSize
        ) as SessionConfig.Builder
        LibraryMembers.call(
            UseCase::class.java, meteringRepeating, "updateSessionConfig",
            arrayOf(List::class.java), listOf(builder.build())
        )
        LibraryMembers.call(UseCase::class.java, meteringRepeating, "notifyReset", arrayOf())
    }
}
