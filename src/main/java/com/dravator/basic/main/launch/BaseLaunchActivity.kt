/*
 * Base of the launch screens: shows the splash layout and leaves it for the next page, the news page,
 * through the guide on a first start.
 */
package com.dravator.basic.main.launch

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import app.callbacks.ClickDispatcher2
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.main.R
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.adapter.GuideAdapter

abstract class BaseLaunchActivity : BaseActivityKt() {
    /** Set when this start stored the privacy flag, the first start of this version: the guide comes first. */
    @JvmField
    var firstStart = false

    companion object {
        /**
         * Leaves the launch screen once its work is done; it runs once, however often it is posted. On a
         * first start the guide shows instead, its enter button leading on to the main page or the home choice.
         */
        @JvmStatic
        fun enterNextPage(activity: BaseLaunchActivity) {
            if (activity.isFinishing) return
            if (activity.firstStart) {
                activity.firstStart = false
                activity.addContentView(GuideView(activity).apply {
                    setBackgroundColor(Color.WHITE)
                    addView(Button(activity).apply {
                        setText(R.string.guide_enter)
                        setOnClickListener(ClickDispatcher2(21, GuideAdapter(activity)))
                    }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
                }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                return
            }
            activity.startActivity(Intent(activity, NewsActivity::class.java))
            activity.finish()
        }
    }
}
