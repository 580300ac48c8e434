/*
 * Runs the launch flows in turn: each flow gets a continuation that starts the next one once it
 * hands back its FlowResult (a flow that reports twice, as a preload's item and its end, moves the
 * chain on once); after the last, done runs.
 */
package com.dravator.basic.main.launch.task

import com.dravator.basic.dao.launch.SplashManager

object LaunchFlowChain {
    @JvmStatic
    fun run(flows: List<((FlowResult) -> Unit) -> Unit>, done: () -> Unit) {
        SplashManager.taskQueue.clear()
        SplashManager.taskQueue.addAll(flows)
        next(done)
    }

    private fun next(done: () -> Unit) {
        val flow = SplashManager.taskQueue.poll() ?: return done()
        var resumed = false
        flow { if (!resumed) { resumed = true; next(done) } }
    }
}
