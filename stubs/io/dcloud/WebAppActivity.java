/*
 * Stand-in for DCloud's uni-app host activity (io.dcloud.WebAppActivity, DCloud UniMP SDK), which
 * cannot be had here. The host program is not rebuilt: l is its internal step, which does nothing.
 */
package io.dcloud;

import android.app.Activity;

public class WebAppActivity extends Activity {
    public static void l(WebAppActivity activity) {
    }
}
