/*
 * Result of the home-page choice opened for result through a GhostFragment: a chosen page
 * (extra selectFragmentType) is stored, the ghost fragment is removed and the launch goes on;
 * without a choice the stored default stays.
 */
package com.dravator.basic.main.launch.task.flows

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.main.launch.task.FlowResult

class ShowSelectFirstPageLaunchCallback(
    private val fragmentManager: FragmentManager,
    private val ghostFragment: GhostFragment,
    private val callback: (FlowResult) -> Unit,
    private val context: Context
) : (Intent?) -> Unit {

    override fun invoke(data: Intent?) {
        if (data != null && data.hasExtra("selectFragmentType")) {
            SPUtils.putInt(data.getIntExtra("selectFragmentType", 0), "selectFragmentType", context)
        }
        fragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
        callback(FlowResult.Success)
    }
}
