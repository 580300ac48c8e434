/*
 * A single Function3 class whose kind selects one of sixteen bodies. These bodies build a
 * DualSurfaceProcessor, run Compose lambdas driven by a Composer and an Int flag word, measure
 * content with a reserved stripe, forward three ints, or read and write MMKV values. Most Compose
 * branches share one pattern: fill in flag bits, then either run the content or call
 * composer.skipToGroupEnd().
 * Several branches are identical (2, 3, 4 and 10; 9 and 11), so changing one does not change its
 * twins. Every result is returned as Any?, and the Compose branches return Unit.
 */
package androidx.camera.core.processing.concurrent

import androidx.camera.core.CompositionSettings
import androidx.camera.core.DynamicRange
import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.internal.HorizontalSemanticsBoundsPadding
import androidx.compose.material3.internal.VerticalSemanticsBoundsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

import com.tencent.mmkv.MMKV
import com.dravator.basic.core.js.XhJsCallback2
import com.dravator.xinhuasdk.R

import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/** Function that runs one of several three-argument calls, selected by [kind]. */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalComposeApi::class)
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
         val composer = p2 as Composer
         var flags = p3 as Int

         // If flag bits 1 and 2 are both clear, bit 2 (value 4) is added when composer.changed
         // returns true, and otherwise bit 1 (value 2). For example, flags 0 become 4 or 2.
         if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(contextMenuColors)) 4 else 2
         }
         // (flags and 0x13) != 18 is false only when bits 1 and 4 are set and bit 0 is clear. For
         // example, flags 18 give false and flags 4 give true.
         if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            composer.compose {
               Box(
                   Modifier.padding(vertical = ContextMenuSpec.DividerVerticalPadding)
                       .fillMaxWidth()
                       .height(ContextMenuSpec.DividerHeight)
                       .background(contextMenuColors.iconColor, RectangleShape)
               )
            }
         } else {
            // Runs instead of building the box whenever composer.shouldExecute returns false.
            composer.skipToGroupEnd()
         }
         Unit
      }

      2 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var flags = p3 as Int
         // Same bit fill as branch 1, with composer.changedInstance(content) choosing 4 or 2.
         if ((flags and 6) == 0) {
            flags = flags or if (composer.changedInstance(content)) 4 else 2
         }
         if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            // Only bits 1 to 3 pass on to the content lambda: flags 0x13 become 2.
            content(composer, flags and 0xe)
         } else {
            composer.skipToGroupEnd()
         }
         Unit
      }

      3 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var flags = p3 as Int
         if ((flags and 6) == 0) {
            flags = flags or if (composer.changedInstance(content)) 4 else 2
         }
         if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            content(composer, flags and 0xe)
         } else {
            composer.skipToGroupEnd()
         }
         Unit
      }

      4 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var flags = p3 as Int
         if ((flags and 6) == 0) {
            flags = flags or if (composer.changedInstance(content)) 4 else 2
         }
         if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            content(composer, flags and 0xe)
         } else {
            composer.skipToGroupEnd()
         }
         Unit
      }

      5 -> {
         val measureScope = p1 as MeasureScope
         val measurable = p2 as Measurable
         val constraints = p3 as Constraints
         // The stripe is twice the padding in pixels; a padding of 3 gives a stripe of 6.
         val paddingPx = with(measureScope) { HorizontalSemanticsBoundsPadding.roundToPx() }
         val stripeWidthPx = 2 * paddingPx
         val placeable: Placeable =
             measurable.measure(constraints.offset(stripeWidthPx, 0))
         val height = placeable.height
         // Only placeable.width loses the stripe, so with a stripe of 6 and a width of 50,
         // width is 44.
         val width = placeable.width - stripeWidthPx
         val placement =
             androidx.compose.material3.internal.StripePlacement(
                 paddingPx,
                 1,
                 placeable
             )
         // layout receives width first and height second, together with an empty
         // alignment-line map.
         measureScope.layout(width, height, emptyMap(), placement)
      }

      6 -> {
         val measureScope = p1 as MeasureScope
         val measurable = p2 as Measurable
         val constraints = p3 as Constraints
         // Mirrors branch 5, but the stripe goes into the vertical offset and is taken off
         // placeable.height instead.
         val paddingPx = with(measureScope) { VerticalSemanticsBoundsPadding.roundToPx() }
         val stripeWidthPx = 2 * paddingPx
         val placeable: Placeable =
             measurable.measure(constraints.offset(0, stripeWidthPx))
         val height = placeable.height - stripeWidthPx
         val width = placeable.width
         val placement = androidx.compose.material3.internal.StripePlacement(
             paddingPx,
             0,
             placeable
         )
         measureScope.layout(width, height, emptyMap(), placement)
      }

      7 -> {
         val width = p1 as Int
         val height = p2 as Int
         val windowWidth = p3 as Int
         // Returns whatever handleDimensions returns, unchanged.
         XhJsCallback2.handleDimensions(width, height, windowWidth)
      }

      8 -> {
         val unit = p1 as Unit
         val composer = p2 as Composer
         val flags = p3 as Int
         // 0x11 != 16 is false only when bit 4 is set and bit 0 is clear; flags 16 therefore send
         // the call to composer.skipToGroupEnd().
         if (!composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            composer.skipToGroupEnd()
         }
         Unit
      }

      9 -> {
         val rowScope = p1 as RowScope
         val composer = p2 as Composer
         val flags = p3 as Int

         // When composer.shouldExecute allows it, a retry label from R.string.mvvm_retry is shown
         // with every other text option left at its default.
         if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            composer.compose { Text(stringResource(R.string.mvvm_retry)) }
         } else {
            composer.skipToGroupEnd()
         }
         Unit
      }

      10 -> {
         val content = p1 as Function2<Any?, Any?, Unit>
         val composer = p2 as Composer
         var flags = p3 as Int
         if ((flags and 6) == 0) {
            flags = flags or if (composer.changedInstance(content)) 4 else 2
         }
         if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            content(composer, flags and 0xe)
         } else {
            composer.skipToGroupEnd()
         }
         Unit
      }

      11 -> {
         val rowScope = p1 as RowScope
         val composer = p2 as Composer
         val flags = p3 as Int

         if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
            composer.compose { Text(stringResource(R.string.mvvm_retry)) }
         } else {
            composer.skipToGroupEnd()
         }
         Unit
      }

      12 -> {
         val mmkv = p1 as MMKV
         val key = p2 as String
         val defaultValue = p3 as Int

         // Returns the stored int for the key, or p3 when nothing is stored.
         mmkv.decodeInt(key, defaultValue)

      }
         13 -> {
            val mmkv = p1 as MMKV
            val key = p2 as String
            val value = p3 as Int

            // Returns MMKV's boolean result for the write.
            mmkv.encode(key, value)
         }

         14 -> {
            val mmkv = p1 as MMKV
            val key = p2 as String
            val defaultValue = p3 as Boolean

            // Returns the stored boolean for the key, or p3 as the default.
            mmkv.decodeBool(key, defaultValue)
         }

         else -> {
            val mmkv = p1 as MMKV
            val key = p2 as String
            val value = p3 as Boolean

            // Reached for kind 15 and every other unlisted kind, so any unknown selector becomes a
            // boolean write.
            mmkv.encode(key, value)
         }
   }
}

/**
 * Runs [content] in this composer's current composition: a composable lambda is a function of the
 * composer and a changed-flags word, which is how the merged bodies above are handed theirs.
 */
@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) {
   (content as (Composer, Int) -> Unit)(this, 0)
}
