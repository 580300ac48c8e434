/*
 * Supplies one of two values from a use-case graph context, chosen by the index given at
 * construction. Index 0 returns the context's camera graph. Any other index builds a map from each
 * deferrable surface to the id of the stream that the graph created for that surface's stream
 * config.
 */
package androidx.camera.camera2.config;

import androidx.camera.camera2.impl.LibraryMembers;
import androidx.camera.camera2.pipe.CameraStream;
import androidx.camera.camera2.pipe.StreamId;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class GraphContextValueSupplier implements Function0 {
    public final int index;
    public final UseCaseGraphContext context;

    public GraphContextValueSupplier(UseCaseGraphContext context, int index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Only index 0 is special; every other index takes the default branch.
        switch (this.index) {
            case 0:
                return provider("cameraGraphProvider").get();
            default: {
                // Maps each surface to the id of the stream created for its config.
                Map<DeferrableSurface, StreamId> result = new LinkedHashMap<>();
                // Walks the context's config-to-surface map, and the LinkedHashMap keeps that walk
                // order in the result.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) provider("streamConfigMapProvider").get()).entrySet()) {
                    CameraStream.Config config = (CameraStream.Config) entry.getKey();
                    DeferrableSurface surface = (DeferrableSurface) entry.getValue();
                    CameraStream streams = context.getGraph().getStreams().get(config);
                    // A config with no stream in the graph is skipped, so its surface gets no
                    // entry. If two configs map to the same surface, the later one overwrites the
                    // earlier id.
                    if (streams != null) {
                        result.put(surface, streamId(streams));
                    }
                }
                return MapsKt.toMap(result);
            }
        }
    }

    /** The context keeps its providers private, so the one named is read from its field. */
    private Provider<?> provider(String name) {
        return (Provider<?>) LibraryMembers.field(UseCaseGraphContext.class, context, name);
    }

    /**
     * The stream's id, boxed: StreamId is a value class, so Java source reaches its id and box
     * members by their JVM names.
     */
    private static StreamId streamId(CameraStream stream) {
        Object id = LibraryMembers.call(CameraStream.class, stream, "getId-ptHMqGs", new Class<?>[0]);
        return (StreamId) LibraryMembers.call(StreamId.class, (Object) null, "box-impl", new Class<?>[]{int.class}, id);
    }
}
