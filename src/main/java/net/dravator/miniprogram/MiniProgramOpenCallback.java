/*
 * Receives an asynchronous bridge result. When the result is a non-empty string, it installs an
 * item-click listener on the action menu, on the UI thread, so that clicking any item opens the
 * mini program with that app id. Errors and non-string results leave the menu unchanged.
 */
package net.dravator.miniprogram;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.dravator.miniprogram.bridge.BridgeCallback;

public final class MiniProgramOpenCallback implements BridgeCallback {
    public final WebContainer page;
    public final ActionMenu menu;

    public MiniProgramOpenCallback(WebContainer page, ActionMenu menu) {
        this.page = page;
        this.menu = menu;
    }

    @Override
    public final void success(Object result) {
        if (result instanceof String) {
            String appId = (String) result;
            if (!appId.isEmpty()) {
                Activity activity = this.page.activity;
                // Registration is posted to the activity's UI thread rather than done on the
                // thread that delivered the bridge result.
                activity.runOnUiThread(
                    () -> dispatchResult(menu, appId)
                );
            }
        }
    }

    @Override
    public final void error(String message, int code) {

    }

    public final void openMiniProgram(Object appId, RecyclerView.Adapter adapter, View view, int position) {
        // The cast holds because dispatchResult is only reached with the String already checked in
        // success. The click's adapter, view and position are unused.
        CCMPSDK.INSTANCE.open(page.context, (String) appId);
    }

    public final void dispatchResult(ActionMenu menu, Object result) {
        menu.setOnItemClickListener(
            (adapter, view, position) -> openMiniProgram(result, adapter, view, position)
        );
    }
}
