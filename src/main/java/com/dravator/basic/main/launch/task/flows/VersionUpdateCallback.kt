/*
 * The update check's end in the launch flow: with no newer version, or a failed check, the flow
 * goes on; a newer version is offered (the offer's answer resumes the flow).
 */
package com.dravator.basic.main.launch.task.flows

import com.dravator.basic.main.launch.task.FlowResult
import com.vector.update_app.UpdateCallback

class VersionUpdateCallback(private val callback: (FlowResult) -> Unit) : UpdateCallback() {
    override fun noNewApp(error: String?) {
        callback(FlowResult.Success)
    }
}
