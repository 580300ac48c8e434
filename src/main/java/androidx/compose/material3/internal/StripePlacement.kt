/*
 * The app's merged placement step for a layout that reports a stripe less than its content:
 * the content is placed [offset] pixels back along x (kind 1) or along y (any other kind), so it spills
 * evenly over both sides of the reported bounds.
 */
package androidx.compose.material3.internal

import androidx.compose.ui.layout.Placeable

class StripePlacement(@JvmField val offset: Int, @JvmField val kind: Int, @JvmField val placeable: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            if (kind == 1) placeable.place(-offset, 0) else placeable.place(0, -offset)
        }
    }
}
