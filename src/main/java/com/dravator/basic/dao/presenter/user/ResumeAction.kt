/*
 * An Rx completion action that resumes a launch flow: kind 1 ends the short-video channel preload.
 */
package com.dravator.basic.dao.presenter.user

import com.dravator.basic.main.launch.task.FlowResult
import io.reactivex.functions.Action

class ResumeAction(val kind: Int, val target: (FlowResult) -> Unit) : Action {

    override fun run() {
        target(FlowResult.Success)
    }
}
