/*
 * A single Function3 class whose kind selects one of sixteen bodies. These bodies build a
 * DualSurfaceProcessor, run Compose lambdas driven by a Composer and an Int flag word, measure
 * content with a reserved stripe, forward three ints, or read and write MMKV values. Most Compose
 * branches share one pattern: fill in flag bits, then either run the content or call composer.l().
 * Several branches are identical (2, 3, 4 and 10; 9 and 11), so changing one does not change its
 * twins. Every result is returned as Any?, and the Compose branches return Unit.
 */
package androidx.camera.core.processing.concurrent

import androidx.camera.core.CompositionSettings
import androidx.camera.core.DynamicRange
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt

import com.tencent.mmkv.MMKV
import com.dravator.basic.core.js.XhJsCallback2
import com.dravator.xinhuasdk.R

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/** Function that runs one of several three-argument calls, selected by [kind]. */
@Suppress("UNCHECKED_CAST")
class FunctionDispatcher(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
   /**
    * The body is a when expression, so each branch's last expression becomes the returned value.
    */
   override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
      0 -> {
         // All three casts are non-null, so null arguments fail here before construction.
         DualSurfaceProcessor(p1 as DynamicRange, p2 as CompositionSettings, p3 as CompositionSettings)
      }

      1 -> {
         val contextMenuColors = p1 as ContextMenuColors
         val content = p2 as Composer
         var modifier = p3 as Int

         // If flag bits 1 and 2 are both clear, bit 2 (value 4) is added when content.q returns
         // true, and otherwise bit 1 (value 2). For example, flags 0 become 4 or 2.
         if ((modifier and 6) == 0) {
            modifier = modifier or if (content.q(contextMenuColors)) 4 else 2
         }
         // (flags and 0x13) != 18 is false only when bits 1 and 4 are set and bit 0 is clear. For
         // example, flags 18 give false and flags 4 give true.
         if (content.E(modifier and 1, (modifier and 0x13) != 18)) {
            BoxKt.a(
                BackgroundKt.a(
                    SizeKt.c(
                        PaddingKt.g(
                            Modifier.b,
                            0f,
                            ContextMenuSpec.l,
                            1
                        ).r0(SizeKt.a),
                        ContextMenuSpec.k
                    ),
                    contextMenuColors.c,
                    RectangleShapeKt.a
                ),
                content,
                0
            )
         } else {
            // Runs instead of building the box whenever composer.E returns false.
            content.l()
         }
         Unit
      }

      2 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var composition = p3 as Int
         // Same bit fill as branch 1, with composer.N(content) choosing 4 or 2.
         if ((composition and 6) == 0) {
            composition = composition or if (composer.N(content)) 4 else 2
         }
         if (composer.E(composition and 1, (composition and 0x13) != 18)) {
            // Only bits 1 to 3 pass on to the content lambda: flags 0x13 become 2.
            content(composer, composition and 0xe)
         } else {
            composer.l()
         }
         Unit
      }

      3 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var composition = p3 as Int
         if ((composition and 6) == 0) {
            composition = composition or if (composer.N(content)) 4 else 2
         }
         if (composer.E(composition and 1, (composition and 0x13) != 18)) {
            content(composer, composition and 0xe)
         } else {
            composer.l()
         }
         Unit
      }

      4 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var composition = p3 as Int
         if ((composition and 6) == 0) {
            composition = composition or if (composer.N(content)) 4 else 2
         }
         if (composer.E(composition and 1, (composition and 0x13) != 18)) {
            content(composer, composition and 0xe)
         } else {
            composer.l()
         }
         Unit
      }

      5 -> {
         val measureScope = p1 as MeasureScope
         val measurable = p2 as Measurable
         val constraints = p3 as Constraints
         // The stripe is twice the value from y1; a value of 3 gives a stripe of 6.
         val view = measureScope.y1(AccessibilityUtilKt.a)
         val stripeWidthPx = 2 * view
         val placeable: Placeable =
             measurable.W(ConstraintsKt.i(stripeWidthPx, 0, constraints.a))
         val realWidth = placeable.c
         // Only placeable.b loses the stripe, so with a stripe of 6 and a b of 50, realHeight is
         // 44.
         val realHeight = placeable.b - stripeWidthPx
         val paddingPx =
             androidx.compose.material3.internal.a_2(
                 view,
                 1,
                 placeable
             )
         // I1 receives realHeight first and realWidth second, together with an empty
         // alignment-line map.
         measureScope.I1(realHeight, realWidth, emptyMap(), paddingPx)
      }

      6 -> {
         val measureScope = p1 as MeasureScope
         val measurable = p2 as Measurable
         val constraints = p3 as Constraints
         // Mirrors branch 5, but the stripe goes into the second argument of i and is taken off
         // placeable.c instead.
         val view = measureScope.y1(AccessibilityUtilKt.b)
         val stripeWidthPx = 2 * view
         val placeable: Placeable =
             measurable.W(ConstraintsKt.i(0, stripeWidthPx, constraints.a))
         val realWidth = placeable.c - stripeWidthPx
         val realHeight = placeable.b
         val paddingPx = androidx.compose.material3.internal.a_2(
             view,
             0,
             placeable
         )
         measureScope.I1(realHeight, realWidth, emptyMap(), paddingPx)
      }

      7 -> {
         val i = p1 as Int
         val xHeight = p2 as Int
         val windowWidth = p3 as Int
         // Returns whatever handleDimensions returns, unchanged.
         XhJsCallback2.handleDimensions(i, xHeight, windowWidth)
      }

      8 -> {
         val unit = p1 as Unit
         val composer = p2 as Composer
         val composition = p3 as Int
         // 0x11 != 16 is false only when bit 4 is set and bit 0 is clear; flags 16 therefore send
         // the call to composer.l().
         if (!composer.E(composition and 1, (composition and 0x11) != 16)) {
            composer.l()
         }
         Unit
      }

      9 -> {
         val rowScope = p1 as RowScope
         val composer = p2 as Composer
         val composition = p3 as Int

         // When composer.E allows it, a retry label from R.string.mvvm_retry is shown with every
         // other text option left at its default.
         if (composer.E(composition and 1, (composition and 0x11) != 16)) {
            TextKt.b(
                StringResources_androidKt.a(
                    R.string.mvvm_retry,
                    composer
                ),
                null,
                0L,
                0L,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                262142
            )
         } else {
            composer.l()
         }
         Unit
      }

      10 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var composition = p3 as Int
         if ((composition and 6) == 0) {
            composition = composition or if (composer.N(content)) 4 else 2
         }
         if (composer.E(composition and 1, (composition and 0x13) != 18)) {
            content(composer, composition and 0xe)
         } else {
            composer.l()
         }
         Unit
      }

      11 -> {
         val rowScope = p1 as RowScope
         val composer = p2 as Composer
         val composition = p3 as Int

         if (composer.E(composition and 1, (composition and 0x11) != 16)) {
            TextKt.b(
                StringResources_androidKt.a(
                    R.string.mvvm_retry,
                    composer
                ),
                null,
                0L,
                0L,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                262142
            )
         } else {
            composer.l()
         }
         Unit
      }

      12 -> {
         val thisRef = p1 as MMKV
         val property = p2 as String
         val composition = p3 as Int

         // Returns the stored int for the key, or p3 when nothing is stored.
         thisRef.decodeInt(property, composition)

      }
         13 -> {
            val thisRef = p1 as MMKV
            val property = p2 as String
            val value = p3 as Int

            // Returns MMKV's boolean result for the write.
            thisRef.encode(property, value)
         }

         14 -> {
            val thisRef = p1 as MMKV
            val property = p2 as String
            val composition = p3 as Boolean

            // Returns the stored boolean for the key, or p3 as the default.
            thisRef.decodeBool(property, composition)
         }

         else -> {
            val thisRef = p1 as MMKV
            val property = p2 as String
            val value = p3 as Boolean

            // Reached for kind 15 and every other unlisted kind, so any unknown selector becomes a
            // boolean write.
            thisRef.encode(property, value)
         }
   }
}
