/*
 * Maps one argument in one of two modes chosen by mode. Mode 0 looks up a group by index in the
 * MatchGroupCollection held in c. Any other mode treats the argument as a line and c as an indent.
 */
package kotlin.text

import androidx.camera.camera2.adapter.MapAndStringHelpers

class MatchGroupOrIndent(@JvmField val mode: Int, @JvmField val c: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> (c as MatchGroupCollection).get(p1 as Int)
        else -> {
            // blank lines are only widened to the indent, other lines get the indent prepended
            var line = p1 as String
            val blank = line.isBlank()
            val indent = c as String
            if (blank) {
                // With indent "    ", the blank line "  " becomes "    ", while a blank line
                // longer than the indent is returned unchanged.
                if (line.length < indent.length) {
                    line = indent
                }
            } else {
                line = MapAndStringHelpers.concat(indent, line)
            }
            line
        }
    }
}
