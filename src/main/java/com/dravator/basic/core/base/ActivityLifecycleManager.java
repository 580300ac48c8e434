/*
 * Keeps the live activities in creation order, so the top (most recently resumed) and current
 * activity can be read anywhere.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Fills only once registered through Application.registerActivityLifecycleCallbacks; activities
 * created before that are never listed.
 */
public final class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    /**
     * Ordered so the last entry is the most recently resumed activity still alive.
     */
    private static final LinkedList<Activity> activities = new LinkedList<>();
    private static Activity currentActivity;

    private ActivityLifecycleManager() {
    }

    public static Activity getTopActivity() {
        // Null when no activity is alive.
        return activities.isEmpty() ? null : activities.getLast();
    }

    public static Activity getCurrentActivity() {
        // Not cleared on pause or stop, so this may be an activity that is no longer in front;
        // null once it is destroyed.
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Removing before adding moves the activity to the end without a duplicate: with [A, B],
        // resuming A gives [B, A].
        activities.remove(activity);
        activities.add(activity);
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
        // Dropping destroyed activities keeps getTopActivity from returning them.
        activities.remove(activity);
        // Cleared only when it is the same activity, since another one may already have been
        // resumed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
