/*
 * The title bar of a mini program's page. Its back button (onViewClick) goes back in the page's
 * activity; once the page sets its callback, the menu and close buttons tell it: the menu hands
 * over the nav bar (onNavBarClick), the close button the clicked view (onCallbackClick). Without a
 * callback the close button closes the page. Navigation events of the page reach the action
 * listening for them (onNavEvent).
 */
package net.dravator.miniprogram.core

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.callbacks.ClickDispatcher
import app.callbacks.ClickDispatcher2
import app.callbacks.NavBarClickListener
import net.dravator.miniprogram.NavEvent
import net.dravator.miniprogram.R

class MiniProgramNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val backButton = Button(context).apply { setText(R.string.mp_back) }
    val menuButton = Button(context).apply { setText(R.string.mp_menu) }
    val closeButton = Button(context).apply { setText(R.string.mp_close) }

    init {
        backButton.setOnClickListener(ClickDispatcher(0))
        closeButton.setOnClickListener(ClickDispatcher2(1, this))
        addView(LinearLayout(context).apply {
            addView(backButton)
            addView(menuButton)
            addView(closeButton)
        })
    }

    /** The page's callback, told of the menu (with the bar) and close (with the view) buttons. */
    fun setCallback(callback: Function1<Any?, Any?>) {
        menuButton.setOnClickListener(NavBarClickListener(this, callback))
        closeButton.setOnClickListener(NavBarClickListener(callback, this))
    }

    companion object {
        @JvmStatic
        fun onViewClick(v: View) {
            (v.context as Activity).onBackPressed()
        }

        /** A button of the bar that runs its own action. */
        @JvmStatic
        fun onActionClick(action: Function0<Any?>, v: View) {
            action()
        }

        /** The close button of a bar with no page callback closes the page. */
        @JvmStatic
        fun onNavBarClick(navBar: MiniProgramNavBar, v: View) {
            (navBar.context as Activity).finish()
        }

        @JvmStatic
        fun onNavEvent(action: Function1<Any?, Any?>, event: NavEvent): Any? = action(event.type)

        @JvmStatic
        fun onNavBarClick(navBar: MiniProgramNavBar, callback: Function1<Any?, Any?>, v: View) {
            callback(navBar)
        }

        @JvmStatic
        fun onCallbackClick(callback: Function1<Any?, Any?>, navBar: MiniProgramNavBar, v: View) {
            callback(v)
        }
    }
}
