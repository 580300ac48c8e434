/*
 * The page a mini program's web content is shown in, with the activity that hosts it.
 */
package net.dravator.miniprogram;

import android.app.Activity;
import android.content.Context;

public class WebContainer {
    public final Activity activity;
    public final Context context;

    public WebContainer(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
