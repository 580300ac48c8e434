/*
 * Base of the app's pages shown as fragments. Its @Autowired fields are filled from its arguments
 * through ARouter when it is created; its page is told when it is first shown (onLazyLoadResume),
 * shown again (onResumeLoaded) and hidden after being shown (onPauseLoaded). enterTime is when the
 * page was last entered.
 */
package com.dravator.basic.core.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseAbsFragment : Fragment() {
    var enterTime: Long = 0
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun onResume() {
        super.onResume()
        if (loaded) {
            onResumeLoaded()
        } else {
            loaded = true
            onLazyLoadResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (loaded) onPauseLoaded()
    }

    open fun onLazyLoadResume() {}

    open fun onResumeLoaded() {}

    open fun onPauseLoaded() {}

    /** Whether the page used the back press itself. */
    open fun onBackPressed(): Boolean = false
}
