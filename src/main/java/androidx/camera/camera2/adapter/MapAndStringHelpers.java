/*
 * The app's collection and text helper: synchronizedMap() gives a map that two threads may share
 * and lock on, concat() joins two strings.
 */
package androidx.camera.camera2.adapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapAndStringHelpers {
    private MapAndStringHelpers() {
    }

    public static <K, V> Map<K, V> synchronizedMap() {
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
