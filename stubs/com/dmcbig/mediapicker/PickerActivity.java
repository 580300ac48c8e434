/*
 * Stand-in for MediaPicker's picker screen (com.github.dmcBig:MediaPicker, served from no
 * repository reachable here): done() hands the picked files' paths back to the page that opened
 * the picker and closes it.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PickerActivity extends Activity {
    public static final String EXTRA_PATHS = "paths";

    public void done(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
        finish();
    }
}
