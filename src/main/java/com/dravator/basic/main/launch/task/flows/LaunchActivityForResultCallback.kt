/*
 * The result of a page the launch flow opened through a GhostFragment: the fragment is removed and
 * the flow goes on.
 */
package com.dravator.basic.main.launch.task.flows

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.main.launch.task.FlowResult

class LaunchActivityForResultCallback(
    private val fragmentManager: FragmentManager,
    private val fragment: GhostFragment,
    private val callback: (FlowResult) -> Unit
) : (Intent?) -> Unit {
    override fun invoke(data: Intent?) {
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        callback(FlowResult.Success)
    }
}
