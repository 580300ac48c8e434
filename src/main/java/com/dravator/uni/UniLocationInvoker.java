/*
 * Runs as the action passed to GetLocation.requestLocation for the getLocation event. When invoked
 * it opens UniLocationActivity, passing a no-permission flag and the openSystemLocation value. The
 * activity's static isLaunched flag makes repeat invocations do nothing while it is set.
 */
package com.dravator.uni;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

public final class UniLocationInvoker implements Function0 {
    public final String openLocation;
    public final UniManager manager;

    public UniLocationInvoker(UniManager manager, String openLocation) {
        this.manager = manager;
        this.openLocation = openLocation;
    }

    @Override
    public final Object invoke() {
        // Launch the location page only if it is not already launched
        if (!UniLocationActivity.isLaunched) {
            // The flag is raised before startActivity, so a second call arriving before the page
            // shows does not open another.
            UniLocationActivity.isLaunched = true;
            Intent intent = new Intent(manager.context, UniLocationActivity.class);
            intent.putExtra("KEY_NO_PERMISSION", true);
            intent.putExtra("KEY_OPEN_LOCATION", this.openLocation);
            manager.context.startActivity(intent);
        }
        // Returns null because the caller gets no value back.
        return null;
    }
}
