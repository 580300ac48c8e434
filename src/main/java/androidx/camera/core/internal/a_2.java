/*
 * The app's merged surface-result callback: once the camera is done with a surface it provided,
 * kind 0 releases the surface and the texture behind it.
 */
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class a_2 implements Consumer<SurfaceRequest.Result> {
    public final int b;
    public final Surface c;
    public final SurfaceTexture d;

    public a_2(int kind, Surface surface, SurfaceTexture surfaceTexture) {
        this.b = kind;
        this.c = surface;
        this.d = surfaceTexture;
    }

    @Override
    public void accept(SurfaceRequest.Result result) {
        c.release();
        d.release();
    }
}
