/*
 * Registers a StartActivityForResult callback during construction, before the fragment is created
 * as the Activity Result API requires, keeps its launcher for starting the activity, and removes
 * itself once any result comes back.
 */
package com.dravator.xinhuasdk.mvvm.ghost

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class GhostFragment : Fragment() {

    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 拿到结果后移除自身
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
