/*
 * Stand-in for the DCloud SDK's WebviewActivity (vendor AARs only, needs native libraries): its
 * window insets handler, which here leaves the view as it is and passes the insets on.
 */
package io.dcloud;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class WebviewActivity {

    public static WindowInsetsCompat l(View v, WindowInsetsCompat insets) {
        return insets;
    }
}
