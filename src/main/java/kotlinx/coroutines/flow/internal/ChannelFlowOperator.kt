/*
 * Serves as the base for flow operators over the upstream flow, whose subclasses emit into a
 * collector through flowCollect. When the flow is produced into a channel, collectTo feeds
 * flowCollect a SendingCollector bound to the producer scope. collect first tries to skip the channel when capacity is -3,
 * running flowCollect in the caller's coroutine with the merged context. It falls back to ChannelFlow's
 * channel-based collection when the dispatcher would change.
 */
package kotlinx.coroutines.flow.internal

import androidx.collection.CopyableElementFold

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.newCoroutineContext

/* The coroutines library builds its own operators on this class, so it keeps the library's names. */
@OptIn(InternalCoroutinesApi::class)
abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    protected override suspend fun collectTo(scope: ProducerScope<T>) {
        flowCollect(SendingCollector(scope))
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // no channel was requested, so the flow may be collected without one
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            // The fold result over the operator's context elements picks between a plain plus and
            // a merge that copies the copyable elements into the collector's context.
            val newContext = if (!(context.fold<Any?>(false, CopyableElementFold(18)) as Boolean)) {
                collectContext.plus(context)
            } else {
                collectContext.newCoroutineContext(context)
            }
            // When the merged context equals the caller's, flowCollect runs directly with no context switch
            // at all.
            if (newContext == collectContext) {
                flowCollect(collector)
                return
            }
            // same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                val originalContext = coroutineContext
                // Other collectors are wrapped so that their emissions run back in the original
                // context, while SendingCollector and NopCollector are passed through as they are.
                val contextCollector = if (collector !is SendingCollector && collector !is NopCollector)
                    undispatchedContextCollector(collector, originalContext) else collector
                // The thread context elements of newContext are passed so they are installed while
                // flowCollect runs undispatched.
                withContextUndispatched(newContext, contextCollector, threadContextElements(newContext)) { flowCollect(it) }
                return
            }
        }
        // Reached when the capacity is not -3 or the dispatcher differs, so values go through a
        // channel.
        super.collect(collector)
    }

    override fun toString(): String {
        // Prints the upstream flow, then the channel settings from ChannelFlow.
        return "$flow -> ${super.toString()}"
    }

    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /** The library keeps this collector private to its file, so it is built through reflection. */
    @Suppress("UNCHECKED_CAST")
    private fun undispatchedContextCollector(collector: FlowCollector<T>, context: CoroutineContext): FlowCollector<T> =
        Class.forName("kotlinx.coroutines.flow.internal.UndispatchedContextCollector")
            .getDeclaredConstructor(FlowCollector::class.java, CoroutineContext::class.java)
            .apply { isAccessible = true }
            .newInstance(collector, context) as FlowCollector<T>
}
