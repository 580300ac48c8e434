/*
 * The app's collection and text helper: w() gives a map that two threads may share and lock on,
 * m() joins two strings.
 */
package androidx.camera.camera2.adapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class m_2 {
    private m_2() {
    }

    public static <K, V> Map<K, V> w() {
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static String m(String first, String second) {
        return first + second;
    }
}
