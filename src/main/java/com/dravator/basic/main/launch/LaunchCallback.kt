/*
 * A callback that hands back the value it was built with: kind 11 is the seed of a generated
 * sequence, kind 16 carries a permission request's result function.
 */
package com.dravator.basic.main.launch

class LaunchCallback(val kind: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? = target
}
