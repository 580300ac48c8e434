/*
 * Result of the navigation page opened for result through a GhostFragment: the ghost fragment is
 * removed and the launch goes on, whatever the page returned.
 */
package com.dravator.basic.main.launch.task.flows

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.main.launch.task.FlowResult

class ShowQinLaiNavPageLaunchCallback(
    private val fragmentManager: FragmentManager,
    private val ghostFragment: GhostFragment,
    private val callback: (FlowResult) -> Unit
) : (Intent?) -> Unit {

    override fun invoke(data: Intent?) {
        fragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
        callback(FlowResult.Success)
    }
}
