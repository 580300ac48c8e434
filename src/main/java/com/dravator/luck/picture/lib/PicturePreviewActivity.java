/*
 * The full-screen preview of picked pictures; going back closes it.
 */
package com.dravator.luck.picture.lib;

import androidx.fragment.app.FragmentActivity;

public class PicturePreviewActivity extends FragmentActivity {
}
