/*
 * Full-screen photo page: a tap on the photo or beside it closes the page.
 */
package com.dravator.basic.news.fragment

import android.app.Activity
import android.content.ContextWrapper
import android.widget.ImageView
import androidx.fragment.app.Fragment

class PhotoDetailFragment : Fragment() {

    companion object {
        @JvmStatic
        fun onPhotoTap(view: ImageView, x: Float, y: Float) {
            close(view)
        }

        @JvmStatic
        fun onViewTap(view: ImageView, x: Float, y: Float) {
            close(view)
        }

        /**
         * Closes the page by finishing the hosting Activity. The view's context may be a
         * ContextWrapper around it, so the loop unwraps baseContext until it reaches an Activity;
         * if none is found, nothing happens.
         */
        private fun close(view: ImageView) {
            var context = view.context
            while (context is ContextWrapper && context !is Activity) context = context.baseContext
            (context as? Activity)?.finish()
        }
    }
}
