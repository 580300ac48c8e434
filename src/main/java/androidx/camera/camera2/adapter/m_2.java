/*
 * The app's collection helper: w() gives a map that two threads may share and lock on; m(a, b)
 * joins two strings.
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

    public static String m(String a, String b) {
        return a + b;
    }
}
