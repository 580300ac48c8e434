/*
 * How one step of the launch flow ended.
 */
package com.dravator.basic.main.launch.task

sealed class FlowResult {
    object Success : FlowResult()
}
