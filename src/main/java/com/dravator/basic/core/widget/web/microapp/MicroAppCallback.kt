/*
 * One outcome of the security check run before a mini app opens: the check calls it with no
 * argument, and it hands its kind (1 allowed, 2 blocked, 3 retry) to the waiting block.
 */
package com.dravator.basic.core.widget.web.microapp

class MicroAppCallback(val kind: Int, val block: (Any?) -> Unit) : () -> Unit {
    override fun invoke() {
        block(kind)
    }
}
