/*
 * Sends clicks on PhotoDetailActivity views to one of two static handlers, each given the activity
 * and the clicked view: type 0 goes to onPhotoClick, any other value to onActionClick.
 */
package app.callbacks;

import android.view.View;

import net.dravator.miniprogram.core.PhotoDetailActivity;

public final class PhotoDetailClickListener implements View.OnClickListener {
    public final PhotoDetailActivity activity;
    public final int type;

    /**
     * Takes the activity first and the type second, the reverse order of the other dispatchers
     * here.
     */
    public PhotoDetailClickListener(PhotoDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PhotoDetailActivity.onPhotoClick(this.activity, view);
                return;
            default:
                PhotoDetailActivity.onActionClick(this.activity, view);
                return;
        }
    }
}
