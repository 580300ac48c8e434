/*
 * The title bar of a mini program's page. Its back button (onViewClick) goes back in the page's
 * activity; its menu and close buttons tell the page's callback: the menu hands over the nav bar
 * (onNavBarClick), the close button the clicked view (onCallbackClick). Navigation events of the
 * page reach the action listening for them (onNavEvent).
 */
package net.dravator.miniprogram.core

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import net.dravator.miniprogram.NavEvent

class MiniProgramNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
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
