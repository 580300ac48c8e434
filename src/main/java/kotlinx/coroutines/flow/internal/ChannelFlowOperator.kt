/*
 * Serves as the base for flow operators over the upstream flow e, whose subclasses emit into a
 * collector through k. When the flow is produced into a channel, c feeds k a SendingCollector
 * bound to the producer scope. collect first tries to skip the channel when capacity is -3,
 * running k in the caller's coroutine with the merged context. It falls back to ChannelFlow's
 * channel-based collection when the dispatcher would change.
 */
package kotlinx.coroutines.flow.internal

import androidx.collection.a_2

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements

abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    context: CoroutineContext,
    overflow: BufferOverflow,
    @JvmField val e: Flow<S>
) : ChannelFlow<T>(context, capacity, overflow) {

    final override suspend fun c(scope: ProducerScope<T>) {
        k(SendingCollector(scope))
    }

    final override suspend fun collect(collector: FlowCollector<T>) {
        // -3: no channel was requested, so the flow may be collected without one
        if (capacity == -3) {
            val collectContext = coroutineContext
            // The fold result over the operator's context elements picks between a plain plus and
            // foldCopies for merging it with the collector's context.
            val newContext = if (!(context.fold<Any?>(false, a_2(18)) as Boolean)) {
                collectContext.plus(context)
            } else {
                foldCopies(collectContext, context, false)
            }
            // When the merged context equals the caller's, k runs directly with no context switch
            // at all.
            if (newContext == collectContext) {
                k(collector)
                return
            }
            // same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                val originalContext = coroutineContext
                // Other collectors are wrapped so that their emissions run back in the original
                // context, while SendingCollector and NopCollector are passed through as they are.
                val contextCollector = if (collector !is SendingCollector && collector !is NopCollector)
                    UndispatchedContextCollector(collector, originalContext) else collector
                // The thread context elements of newContext are passed so they are installed while
                // k runs undispatched.
                withContextUndispatched(newContext, contextCollector, threadContextElements(newContext)) { k(it) }
                return
            }
        }
        // Reached when the capacity is not -3 or the dispatcher differs, so values go through a
        // channel.
        super.collect(collector)
    }

    override fun toString(): String {
        // Prints the upstream flow, then the channel settings from ChannelFlow.
        return "$e -> ${super.toString()}"
    }

    abstract suspend fun k(p0: FlowCollector<T>)
}
