/*
 * Forwards a click to one of two MiniProgramNavBar handlers, along with the nav bar and callback
 * given at construction.
 */
package app.callbacks;

import android.view.View;

import kotlin.jvm.functions.Function1;

import net.dravator.miniprogram.core.MiniProgramNavBar;

public final class NavBarClickListener implements View.OnClickListener {
    public final int kind;
    public final Function1 callback;
    public final MiniProgramNavBar navBar;

    /**
     * Argument order picks the branch: callback first gives kind 1 and onCallbackClick, nav bar
     * first gives kind 0 and onNavBarClick.
     */
    public NavBarClickListener(Function1 callback, MiniProgramNavBar navBar) {
        this.kind = 1;
        this.callback = callback;
        this.navBar = navBar;
    }

    @Override
    public final void onClick(final View view) {
        // Both handlers receive the same nav bar, callback and view, only in a different order.
        switch (this.kind) {
            case 0:
                MiniProgramNavBar.onNavBarClick(this.navBar, this.callback, view);
                break;
            default:
                MiniProgramNavBar.onCallbackClick(this.callback, this.navBar, view);
                break;
        }
    }

    public NavBarClickListener(MiniProgramNavBar navBar, Function1 callback) {
        this.kind = 0;
        this.navBar = navBar;
        this.callback = callback;
    }
}
