/*
 * The app's merged placement step for a layout that reports a stripe less than its content:
 * the content is placed [b] pixels back along x (kind 1) or along y (any other kind), so it spills
 * evenly over both sides of the reported bounds.
 */
package androidx.compose.material3.internal

import androidx.compose.ui.layout.Placeable

class a_2(@JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Placeable) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            if (c == 1) d.place(-b, 0) else d.place(0, -b)
        }
    }
}
