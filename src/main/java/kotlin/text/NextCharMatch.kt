/*
 * Finds the next char from chars at or after startIndex, comparing case-sensitively, and reports it as
 * (index, 1), or as null when none is left.
 */
package kotlin.text

class NextCharMatch(@JvmField val chars: CharArray) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val sequence = p1 as CharSequence
        val startIndex = p2 as Int
        val index = sequence.indexOfAny(chars, startIndex, false)
        return if (index < 0) null else Pair(index, 1)
    }
}
