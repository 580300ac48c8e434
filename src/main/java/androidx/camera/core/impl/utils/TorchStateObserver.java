/*
 * An app-side observer standing for several LiveData callbacks, the kind picking the branch.
 * Kind 1 observes a BaseCameraScan's torchState: the overlay view (the torch button) is shown
 * selected while the torch is on.
 */
package androidx.camera.core.impl.utils;

import android.view.View;

import androidx.lifecycle.Observer;

import com.dravator.zxing.BaseCameraScan;

public final class TorchStateObserver implements Observer<Object> {
    private final int kind;
    private final Object target;

    public TorchStateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1) {
            View overlayView = ((BaseCameraScan) target).overlayView;
            if (overlayView != null) {
                overlayView.setSelected(Boolean.TRUE.equals(value));
            }
        }
    }
}
