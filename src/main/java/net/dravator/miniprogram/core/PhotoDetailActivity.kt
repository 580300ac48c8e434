/*
 * A mini program's photo viewer: the photos (extra "photos") and the one shown first (extra
 * "index") are read once, when first needed. A tap on the photo shows or hides the bar with the
 * photo count; the bar's close button closes the page.
 */
package net.dravator.miniprogram.core

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.PhotoDetailClickListener
import app.callbacks.PhotoDetailSupplier
import net.dravator.miniprogram.R

/**
 * The casts only give the supplier objects the function types that lazy expects; the element and
 * value types are not checked here, so a supplier returning the wrong type fails only where the
 * property's value is first used.
 */
@Suppress("UNCHECKED_CAST")
class PhotoDetailActivity : AppCompatActivity() {
    /**
     * Kotlin's lazy runs the supplier on first read and keeps its value, so later changes to the
     * intent are not seen; onCreate reads photoList through onPhotoSelected.
     */
    val photoList: List<String> by lazy(PhotoDetailSupplier(this, 0) as () -> List<String>)
    private val startIndex: Int by lazy(PhotoDetailSupplier(this, 1) as () -> Int)
    /**
     * Written only by onPhotoSelected; it holds 0 until onCreate selects the start photo.
     */
    var currentIndex = 0
    /**
     * Assigned in onCreate, so onPhotoSelected or onPhotoClick before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var indexView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photo = ImageView(this)
        photo.setOnClickListener(PhotoDetailClickListener(this, 0))
        indexView = TextView(this)
        val close = Button(this)
        close.setText(R.string.mp_close)
        close.setOnClickListener(PhotoDetailClickListener(this, 1))
        setContentView(FrameLayout(this).apply {
            addView(photo, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(LinearLayout(this@PhotoDetailActivity).apply {
                addView(indexView)
                addView(close)
            })
        })
        // Has to come after indexView is assigned above, because onPhotoSelected writes to it;
        // reading startIndex here is what fetches the "index" extra.
        onPhotoSelected(startIndex)
    }

    fun onPhotoSelected(position: Int) {
        currentIndex = position
        // The counter is one-based: position 2 with 5 photos reads "3/5".
        indexView.text = "${position + 1}/${photoList.size}"
    }

    companion object {
        @JvmStatic
        fun onPhotoClick(activity: PhotoDetailActivity, v: View) {
            // VISIBLE becomes GONE and any other state becomes VISIBLE; GONE also frees the
            // counter's space, so the close button moves to its place.
            activity.indexView.visibility = if (activity.indexView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun onActionClick(activity: PhotoDetailActivity, v: View) {
            activity.finish()
        }

        @JvmStatic
        fun lazyPhotoList(activity: PhotoDetailActivity): Any = activity.intent.getStringArrayListExtra("photos") ?: ArrayList<String>()

        /**
         * With no "index" extra the viewer starts at position 0.
         */
        @JvmStatic
        fun lazyCurrentIndex(activity: PhotoDetailActivity): Any = activity.intent.getIntExtra("index", 0)
    }
}
