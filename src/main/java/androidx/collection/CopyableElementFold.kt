/*
 * The app's merged fold step over coroutine context elements: kind 18 tells whether any element
 * seen so far is a copyable thread context element.
 */
package androidx.collection

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ExperimentalCoroutinesApi

class CopyableElementFold(@JvmField val kind: Int) : Function2<Any?, CoroutineContext.Element, Any?> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(result: Any?, element: CoroutineContext.Element): Any? =
        result as Boolean || element is CopyableThreadContextElement<*>
}
