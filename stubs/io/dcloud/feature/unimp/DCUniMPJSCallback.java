/*
 * Stand-in for DCloud's UniMP SDK (io.dcloud.feature.unimp), which cannot be had here: the JS
 * callback an event came with. invoke answers it once; invokeAndKeepAlive answers and keeps it open
 * for a later answer.
 */
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
