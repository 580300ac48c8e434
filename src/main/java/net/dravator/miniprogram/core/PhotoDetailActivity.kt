/*
 * A mini program's photo viewer: the photos (extra "photos") and the one shown first (extra
 * "index") are read once, when first needed. A tap on the photo shows or hides the bar with the
 * photo count; the bar's close button closes the page.
 */
package net.dravator.miniprogram.core

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.PhotoDetailSupplier

@Suppress("UNCHECKED_CAST")
class PhotoDetailActivity : AppCompatActivity() {
    val photoList: List<String> by lazy(PhotoDetailSupplier(this, 0) as () -> List<String>)
    private val startIndex: Int by lazy(PhotoDetailSupplier(this, 1) as () -> Int)
    var currentIndex = 0
    lateinit var indexView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        indexView = TextView(this)
        setContentView(indexView)
        onPhotoSelected(startIndex)
    }

    fun onPhotoSelected(position: Int) {
        currentIndex = position
        indexView.text = "${position + 1}/${photoList.size}"
    }

    companion object {
        @JvmStatic
        fun onPhotoClick(activity: PhotoDetailActivity, v: View) {
            activity.indexView.visibility = if (activity.indexView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun onActionClick(activity: PhotoDetailActivity, v: View) {
            activity.finish()
        }

        @JvmStatic
        fun lazyPhotoList(activity: PhotoDetailActivity): Any = activity.intent.getStringArrayListExtra("photos") ?: ArrayList<String>()

        @JvmStatic
        fun lazyCurrentIndex(activity: PhotoDetailActivity): Any = activity.intent.getIntExtra("index", 0)
    }
}
