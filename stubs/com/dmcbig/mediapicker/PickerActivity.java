/*
 * Stand-in for MediaPicker's (com.dmcbig.mediapicker, served from no repository reachable here)
 * picture and video picker screen: the activity type the app's permission button is given.
 */
package com.dmcbig.mediapicker;

import androidx.appcompat.app.AppCompatActivity;

public class PickerActivity extends AppCompatActivity {
}
