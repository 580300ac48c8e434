/*
 * The launch flow that sets up the third-party SDKs, once the privacy prompt is accepted: the four
 * ThirdPartySdkInitializer modes in order, once per process, then the launch goes on.
 */
package com.dravator.basic.main.launch.task.flows

import android.app.Application
import com.dravator.basic.main.launch.task.FlowResult

class DelaySdkInitFlow(private val application: Application) : ((FlowResult) -> Unit) -> Unit {
    companion object {
        @JvmField
        var initialized = false
    }

    override fun invoke(next: (FlowResult) -> Unit) {
        if (!initialized) {
            initialized = true
            for (mode in 0..3) {
                ThirdPartySdkInitializer(application, mode).invoke()
            }
        }
        next(FlowResult.Success)
    }
}
