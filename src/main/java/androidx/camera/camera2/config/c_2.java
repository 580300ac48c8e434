/*
 * Supplies one of two values from a use-case graph context, chosen by the index given at
 * construction. Index 0 returns the context's camera graph. Any other index builds a map from each
 * deferrable surface to the id of the stream that the graph created for that surface's stream
 * config.
 */
package androidx.camera.camera2.config;

import androidx.camera.camera2.pipe.CameraGraph;
import androidx.camera.camera2.pipe.CameraStream;
import androidx.camera.camera2.pipe.StreamId;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {
    public final int b;
    public final UseCaseGraphContext c;

    public c_2(UseCaseGraphContext context, int index) {
        this.b = index;
        this.c = context;
    }

    @Override
    public final Object invoke() {
        // Only index 0 is special; every other index takes the default branch.
        switch (this.b) {
            case 0:
                return (CameraGraph) c.a.get();
            default: {
                // Maps each surface to the id of the stream created for its config.
                Map<DeferrableSurface, StreamId> result = new LinkedHashMap<>();
                UseCaseGraphContext innerContext = c;
                // Walks the context's config-to-surface map, and the LinkedHashMap keeps that walk
                // order in the result.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) innerContext.d.get()).entrySet()) {
                    CameraStream.Config config = (CameraStream.Config) entry.getKey();
                    DeferrableSurface surface = (DeferrableSurface) entry.getValue();
                    CameraStream streams = innerContext.a().j().e(config);
                    // A config with no stream in the graph is skipped, so its surface gets no
                    // entry. If two configs map to the same surface, the later one overwrites the
                    // earlier id.
                    if (streams != null) {
                        result.put(surface, new StreamId(streams.a));
                    }
                }
                return MapsKt.k(result);
            }
        }
    }
}
