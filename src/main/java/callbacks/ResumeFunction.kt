/*
 * Resumes a launch flow whatever it is handed: kind 6 is the error of the short-video channel
 * preload, after which the launch goes on with Success.
 */
package callbacks

import com.dravator.basic.main.launch.task.FlowResult

class ResumeFunction(val kind: Int, val target: (FlowResult) -> Unit) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        target(FlowResult.Success)
    }
}
