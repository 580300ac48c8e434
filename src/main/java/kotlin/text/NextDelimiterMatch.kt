/*
 * Finds the earliest occurrence of any of the delimiters at or after the given index, ignoreCase choosing
 * whether case is ignored. The search yields the position and the matched delimiter, and the
 * function returns the position with the delimiter's length. It returns null when nothing matches.
 */
package kotlin.text

class NextDelimiterMatch(@JvmField val delimiters: List<*>, @JvmField val ignoreCase: Boolean) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val sequence = p1 as CharSequence
        var index = p2 as Int
        @Suppress("UNCHECKED_CAST")
        val delimiterList = delimiters as Collection<String>
        val pair: Pair<Int, String>? = run {
            // With one delimiter and case-sensitive matching, a plain indexOf finds it without
            // checking every position.
            if (!ignoreCase && delimiterList.size == 1) {
                val delimiter = delimiterList.single()
                val delimiterIndex = sequence.indexOf(delimiter, index)
                return@run if (delimiterIndex >= 0) Pair(delimiterIndex, delimiter) else null
            }

            // A negative start is clamped to 0 so the position range below begins at a real index.
            if (index < 0) index = 0
            // The range includes sequence.length, so a position at the very end is also tried.
            val indices = IntRange(index, sequence.length)
            if (sequence is String) {
                for (currentIndex in indices) {
                    // At each position the first delimiter in list order wins, so with ["a", "ab"]
                    // on "ab" the match is "a" and the result is (0, 1).
                    val matchedDelimiter = delimiterList.firstOrNull { delimiter ->
                        delimiter.regionMatches(0, sequence, currentIndex, delimiter.length, ignoreCase)
                    }
                    if (matchedDelimiter != null) {
                        return@run Pair(currentIndex, matchedDelimiter)
                    }
                }
            } else {
                // Sequences that are not Strings are compared through regionMatchesImpl rather
                // than String.regionMatches.
                for (currentIndex in indices) {
                    val matchedDelimiter = delimiterList.firstOrNull { delimiter ->
                        delimiter.regionMatchesImpl(0, sequence, currentIndex, delimiter.length, ignoreCase)
                    }
                    if (matchedDelimiter != null) {
                        return@run Pair(currentIndex, matchedDelimiter)
                    }
                }
            }
            null
        }
        // report the match as (index, delimiter length)
        return if (pair != null) Pair(pair.first, pair.second.length) else null
    }
}
