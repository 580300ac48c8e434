/*
 * Builds lazy sequences from iterators, file walks, seeds and coroutine blocks, and consumes
 * sequences into a string or a list. All of these are companion functions that share no state. b
 * and d wrap their sequence in ConstrainedOnceSequence, so iterating it a second time fails
 * instead of resuming a half-used source. c and e build sequences that only run their function as
 * elements are pulled. g and h walk their input once from start to end.
 */
package kotlin.sequences

import androidx.activity.n

import com.dravator.basic.core.base.MultiActionFunction
import com.dravator.basic.main.launch.LaunchCallback

import java.io.File

import kotlin.collections.EmptyList
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.io.FileTreeWalk
import kotlin.text.appendElement

class SequencesKt : SequencesKt___SequencesKt() {

    companion object {

        @JvmStatic
        fun b(iterator: Iterator<Any?>): Sequence<Any?> {
            // This lambda hands back the same iterator on every call, which is why the wrapper on
            // the next line is needed.
            val sequence = Sequence { iterator }
            return ConstrainedOnceSequence(sequence)
        }

        @JvmStatic
        fun c(walk: FileTreeWalk, function: (File) -> Boolean): FilteringSequence<File> {
            // The true flag keeps the files for which function returns true and drops the rest.
            return FilteringSequence(walk, true, function)
        }

        @JvmStatic
        fun d(source: n): Sequence<Any> {
            // The seed is source itself, and each following element comes from a
            // MultiActionFunction built over the same source; the sequence ends at the first null.
            val sequence = GeneratorSequence(source, MultiActionFunction(13, source))
            return ConstrainedOnceSequence(sequence)
        }

        @JvmStatic
        fun e(function: (Any) -> Any?, o: Any?): Sequence<Any> {
            // A null seed gives EmptySequence, so function is never called.
            if (o == null) {
                return EmptySequence
            }
            // The first element comes from LaunchCallback(11, o), and each later one is function
            // applied to the previous element, stopping at the first null.
            return GeneratorSequence(LaunchCallback(11, o), function)
        }

        @JvmStatic
        fun f(function: suspend SequenceScope<Any?>.() -> Unit): Iterator<Any?> {
            val iterator = SequenceBuilderIterator<Any?>()
            // The iterator serves as both the scope and the completion of the coroutine, which is
            // created but not started, so the block only runs when hasNext or next asks for a
            // value.
            iterator.nextStep = function.createCoroutineUnintercepted(iterator, iterator)
            return iterator
        }

        @JvmStatic
        fun g(sequence: Sequence<Any?>, s: String): String {
            val builder = StringBuilder()
            builder.append("")
            var i = 0
            for (o in sequence) {
                // The separator goes only before the second and later elements, so "a", "b", "c"
                // with ", " gives "a, b, c".
                if (++i > 1) {
                    builder.append(s)
                }
                builder.appendElement(o, null)
            }
            builder.append("")
            return builder.toString()
        }

        @JvmStatic
        fun h(sequence: Sequence<Any?>): List<Any?> {
            val iterator = sequence.iterator()
            // An empty sequence yields the shared EmptyList and a single element yields listOf(o),
            // so only results of two or more elements are ArrayLists.
            if (!iterator.hasNext()) {
                return EmptyList
            }
            val o = iterator.next()
            if (!iterator.hasNext()) {
                return listOf(o)
            }
            val list = ArrayList<Any?>()
            list.add(o)
            while (iterator.hasNext()) {
                list.add(iterator.next())
            }
            return list
        }
    }
}
