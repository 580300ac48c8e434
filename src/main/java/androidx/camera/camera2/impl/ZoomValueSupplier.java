/*
 * Function0 that builds a new zoom-related object from a zoom control on each call. Kind 0 makes a
 * ZoomValue with 1.0f and the control's minimum and maximum zoom ratios. Other kinds make a
 * MutableLiveData seeded with the control's default zoom state.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.adapter.ZoomValue;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

public final class ZoomValueSupplier implements Function0 {
    public final int kind;
    public final ZoomControl control;

    public ZoomValueSupplier(ZoomControl control, int kind) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ZoomControl z = control;
                // A fresh object is built on every call, so an earlier result does not change later.
                return new ZoomValue(1.0f, z.getMinZoomRatio(), z.getMaxZoomRatio());
            default:
                // Later zoom changes do not reach this new live data until it is set.
                return new MutableLiveData(control.getDefaultZoomState());
        }
    }
}
