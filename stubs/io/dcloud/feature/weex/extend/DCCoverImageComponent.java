/*
 * Stand-in for DCloud's weex cover-image component (io.dcloud.feature.weex.extend
 * .DCCoverImageComponent, DCloud UniMP SDK), which cannot be had here. The renderer is not rebuilt:
 * a is its internal step, which does nothing.
 */
package io.dcloud.feature.weex.extend;

public class DCCoverImageComponent {
    public static void a(DCCoverImageComponent component) {
    }
}
