/*
 * Gives each AppCompat activity, as it is created, the night mode the app's switch holds.
 */
package com.dravator.basic.core.night;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.dravator.basic.common.utils.NightMode;

public class NightModeActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only AppCompat activities take a local night mode through their delegate, so other
        // activities are left as they are. Because the switch is read only here, as each activity
        // is created, an activity already open keeps the mode it was given until it is created
        // again.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getDelegate().setLocalNightMode(NightMode.SingleHolder.INSTANCE.isNight()
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * The remaining callbacks are empty: the interface requires them, but only creation needs the
     * mode.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
