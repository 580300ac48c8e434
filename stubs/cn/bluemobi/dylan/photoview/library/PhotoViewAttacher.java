/*
 * Stand-in for the PhotoView fork's PhotoViewAttacher (cn.bluemobi.dylan.photoview), which no
 * public repository serves: only the two tap listener interfaces the app implements.
 */
package cn.bluemobi.dylan.photoview.library;

import android.widget.ImageView;

public class PhotoViewAttacher {

    /** Told of a tap on the photo, with the tap's position in the photo. */
    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    /** Told of a tap on the view outside the photo. */
    public interface OnViewTapListener {
        void onViewTap(ImageView view, float x, float y);
    }
}
