/*
 * Mini-program helpers: apply runs one of the mini program's tasks on its input.
 */
package net.dravator.miniprogram

import com.dravator.basic.news.fragment.TaskSwitchFunction

object MiniProgramUtils {
    @JvmStatic
    fun apply(task: TaskSwitchFunction, input: Any?): Any? = task.invoke(input)
}
