/*
 * One outcome of the security check run before a mini app opens: the check calls it with no
 * argument, and it hands its kind (1 allowed, 2 blocked, 3 retry) to the waiting block. Kind 4 is
 * the start of the update download: the launch flow waiting on it goes on.
 */
package com.dravator.basic.core.widget.web.microapp

import com.dravator.basic.main.launch.task.FlowResult

class MicroAppCallback(val kind: Int, val block: Function1<*, Unit>) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (block as (Any?) -> Unit)(if (kind == 4) FlowResult.Success else kind)
    }
}
