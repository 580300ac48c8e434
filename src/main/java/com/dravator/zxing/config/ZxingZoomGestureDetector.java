/*
 * Pinch detector on the camera preview. BaseCameraScan feeds it the preview's touches; the
 * listener (ZoomAndLightListener) turns the pinch into the bound camera's zoom ratio.
 */
package com.dravator.zxing.config;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * 缩放手势
 */
public class ZxingZoomGestureDetector extends ScaleGestureDetector {

    public ZxingZoomGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }
}
