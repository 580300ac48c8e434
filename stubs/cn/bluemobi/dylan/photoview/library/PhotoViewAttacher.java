/*
 * Stand-in for the PhotoView fork's PhotoViewAttacher (cn.bluemobi.dylan.photoview), which no
 * public repository serves: only the two tap listener interfaces the app implements, under the
 * names the app's code gives them.
 */
package cn.bluemobi.dylan.photoview.library;

import android.widget.ImageView;

public class PhotoViewAttacher {

    /** Told of a tap on the photo, with the tap's position in the photo. */
    public interface OnPhotoTapListener {
        void a(ImageView view, float x, float y);
    }

    /** Told of a tap on the view outside the photo. */
    public interface OnViewTapListener {
        void d(ImageView view, float x, float y);
    }
}
