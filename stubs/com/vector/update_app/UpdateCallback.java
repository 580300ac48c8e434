/*
 * Stand-in for UpdateAppManager (com.github.WVector:AppUpdate): told how the version check ended.
 */
package com.vector.update_app;

public class UpdateCallback {
    /** A newer version is offered; by default the offer is shown. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** No newer version, or the check failed. */
    protected void noNewApp(String error) {
    }
}
