/*
 * Produces values for PhotoDetailActivity through Function0: type 0 returns what lazyPhotoList
 * gives for the activity, any other value what lazyCurrentIndex gives.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

import net.dravator.miniprogram.core.PhotoDetailActivity;

public final class PhotoDetailSupplier implements Function0 {
    public final PhotoDetailActivity activity;
    public final int type;

    public PhotoDetailSupplier(PhotoDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return PhotoDetailActivity.lazyPhotoList(this.activity);
            default:
                return PhotoDetailActivity.lazyCurrentIndex(this.activity);
        }
    }
}
