/*
 * Implements many listener and callback interfaces in one class, so that a single instance keyed
 * by listenerId can be handed to RxJava, photo view, list adapter, picker, HTTP logging, web view,
 * window insets, refresh layout and speech init APIs. Methods that several uses share, such as
 * accept, apply, log and onApplyWindowInsets, branch on listenerId. The other methods ignore it
 * and forward straight to a static handler. The largest branch of apply downloads or decodes an
 * image and runs the QR code parser on it, returning the parsed text or an empty string.
 */
package com.dravator.basic.news.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import cn.bluemobi.dylan.photoview.library.PhotoViewAttacher
import com.bigkoo.pickerview.listener.CustomListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.iflytek.cloud.InitListener
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.dravator.basic.common.widget.SmartRefreshClassicsFooter
import com.dravator.basic.common.widget.SmartRefreshHeaderView
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.utils.ParseNewsUtils
import com.dravator.basic.rft.fragment.RadioMASFragment
import com.dravator.basic.rft.holder.RftActivityHolder
import com.dravator.certification.fragment.McCompanyFragment
import com.dravator.certification.fragment.McGovernmentFragment
import com.dravator.certification.fragment.McPersonalFragment
import com.dravator.client.log.Logger
import com.dravator.xinhuasdk.rqcode.CodeUtils
import com.dravator.xinhuasdk.utils.HToast
import com.dravator.xinhuasdk.widget.webview.X5AdvancedWebView
import io.dcloud.WebviewActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject

/**
 * apply serves both the RxJava 2 and the RxJava 3 Function interfaces, so the same listenerId
 * mapping holds whichever library calls it.
 */
class MultiTypeListener(val listenerId: Int) : Function<Any, Any?>,
    Consumer<Any>, PhotoViewAttacher.OnPhotoTapListener,
    PhotoViewAttacher.OnViewTapListener,
    OnItemClickListener, BaseRecyclerAdapter.OnItemClickListener, CustomListener,
    io.reactivex.rxjava3.functions.Function<Any, Any>,
    HttpLoggingInterceptor.Logger, X5AdvancedWebView.IScrollChangeListener, OnApplyWindowInsetsListener,
    DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator, InitListener {

    /**
     * Forwards the image view and tap coordinates unchanged; listenerId is not consulted.
     */
    override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
        PhotoDetailFragment.onPhotoTap(view, x, y)
    }

    override fun accept(value: Any) {
        // Id 1 records the subscription's Disposable; every other id, listed or not, shows the
        // same toast saying saving failed and asking the user to check the network.
        when (listenerId) {
            1 -> NewsLocalJiYunFragment.onSubscribed(value as Disposable)
            15, 16, 18, 19, 20, 21 -> HToast.show("保存失败,请检查网络是否正常")
            else -> HToast.show("保存失败,请检查网络是否正常")

        }
    }

    override fun apply(input: Any): Any {
        // Ids 4 and 5 ignore the input and emit a single empty NewsLiveContentResult; ids 11 and
        // 14 turn a string into a Uri and a JSONObject into parsed news; id 24 and the default
        // branch both end in QR code parsing.
        return when (listenerId) {
            0 -> GzBankFragment.handleError(input as Throwable)
            4 -> Observable.just(NewsLiveContentResult())
            5 -> Observable.just(NewsLiveContentResult())
            11 -> Uri.parse(input as String)
            14 -> ParseNewsUtils.parseJson(input as JSONObject)
            24 -> {
                val base64Str = input as String
                var bitmap: Bitmap? = null
                // Expects a data URI such as "data:image/png;base64,AAAA", and decodes the second
                // comma-separated part; a string without a comma throws on index 1, which the
                // catch turns into a null bitmap and so an empty-string result.
                if (!TextUtils.isEmpty(base64Str)) {
                    try {
                        val decodedBytes =
                            Base64.decode(
                                base64Str.split(",".toRegex()).toTypedArray()[1],
                                Base64.DEFAULT
                            )
                        bitmap =
                            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The result is the parser's output, or an empty string when no parser is set, it
                // finds no code or no bitmap could be made.
                if (bitmap != null) CodeUtils.codeParser?.parse(bitmap) ?: "" else ""
            }
            else -> {
                // Any id not matched above treats the input as an image URL, downloads it on the
                // calling thread and decodes it before QR parsing, so it cannot run on the Android
                // main thread.
                val imageUrl = input as String
                var bitmap: Bitmap? = null
                if (!TextUtils.isEmpty(imageUrl)) {
                    var `is`: InputStream? = null
                    try {
                        // 使用HttpURLConnection获取字节流
                        val url = URL(imageUrl)
                        val conn = url.openConnection() as HttpURLConnection
                        // Only a 5000 ms connect timeout is set; any response other than 200
                        // leaves the bitmap null and the result an empty string.
                        conn.connectTimeout = 5000
                        conn.requestMethod = "GET"
                        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                            val baos = ByteArrayOutputStream()
                            val buffer = ByteArray(1024)
                            var len: Int
                            `is` = conn.inputStream
                            // Copies the whole body into memory in 1024-byte chunks so that it can
                            // be decoded twice, once for bounds and once for pixels.
                            while (`is`.read(buffer).also { len = it } != -1) {
                                baos.write(buffer, 0, len)
                            }
                            `is`.close()
                            baos.close()
                            val data = baos.toByteArray()

                            // 开启临时内存，并不加载图片，只是获取图片高宽
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = true
                            // With inJustDecodeBounds set, only outWidth and outHeight are filled;
                            // if the bytes are not an image both are -1, which satisfies the
                            // small-image test below.
                            BitmapFactory.decodeByteArray(data, 0, data.size, options)
                            val picHeight = options.outHeight
                            val picWidth = options.outWidth
                            // An image counts as small only if both sides are at most 200 pixels:
                            // for example, a 150x100 code is decoded at full size and scaled by
                            // 1.5 to 225x150.
                            if (picHeight <= 200 && picWidth <= 200) {
                                // options的高宽都不大于一定的值，则不需要压缩
                                options.inSampleSize = 1
                                options.inJustDecodeBounds = false
                                val decoded = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                                // 小图放大1.5倍
                                val miniApplyMatrix = Matrix()
                                miniApplyMatrix.postScale(1.5f, 1.5f)
                                bitmap = Bitmap.createBitmap(
                                    decoded,
                                    0,
                                    0,
                                    options.outWidth,
                                    options.outHeight,
                                    miniApplyMatrix,
                                    true
                                )
                                // The scaled copy is a new bitmap, so the unscaled decode is
                                // recycled to free its pixels.
                                if (!decoded.isRecycled) {
                                    decoded.recycle()
                                }
                            } else {
                                val layoutWidth = 512
                                val layoutHeight = 512
                                var sampleSize = 1
                                // 判断是否需要压缩
                                if (picHeight > layoutHeight || picWidth > layoutWidth) {
                                    val halfPicHeight = picHeight / 2
                                    val halfPicWidth = picWidth / 2
                                    while (halfPicHeight / sampleSize > layoutHeight &&
                                        halfPicWidth / sampleSize > layoutWidth
                                    ) {
                                        sampleSize *= 2
                                    }
                                }
                                options.inSampleSize = if (sampleSize > 0) sampleSize else 2
                                options.inJustDecodeBounds = false
                                // 以SampleSize的方式解码
                                bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                            }
                            conn.disconnect()
                        }
                    } catch (e: Exception) {
                        // Any failure while connecting, reading or decoding is logged and yields a
                        // null bitmap, so the method returns an empty string rather than throwing.
                        e.printStackTrace()
                        bitmap = null
                    } finally {
                        // Closes the stream here as well, so it is still released when reading
                        // throws before the normal close.
                        if (`is` != null) {
                            try {
                                `is`.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                if (bitmap != null) CodeUtils.codeParser?.parse(bitmap) ?: "" else ""
            }
        }
    }


    /**
     * Ids 8 and 9 pick the company and government layouts; any other id falls back to the personal
     * one.
     */
    override fun customLayout(v: View) {
        when (listenerId) {
            8 -> McCompanyFragment.setupCustomLayout(v)
            9 -> McGovernmentFragment.setupCustomLayout(v)
            else -> McPersonalFragment.setupCustomLayout(v)
        }
    }

    /**
     * Builds a new footer each time a refresh layout asks for its default, using the context the
     * layout supplies.
     */
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        val footer = SmartRefreshClassicsFooter(context)
        footer.finishDuration = 0
        return footer
    }

    override fun onViewTap(view: ImageView, x: Float, y: Float) {
        PhotoDetailFragment.onViewTap(view, x, y)
    }

    /**
     * Ignores the layout argument and returns a fresh header on every call.
     */
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return SmartRefreshHeaderView(
            context
        )
    }


    override fun itemClick(position: Int, item: Any?, view: View?) {
        RftActivityHolder.onItemClicked(position, item, view)
    }

    override fun log(message: String) {
        // Id 12 sends HTTP log lines to the client Logger at info level; all other ids send them
        // to CountLogger.
        when (listenerId) {
            12 -> Logger.info(message)
            else -> com.dravator.client.count.CountLogger.log(message)
        }
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return when (listenerId) {
            // Pads the view by the selected insets and returns the insets as received, without
            // consuming them.
            23 -> {
                // 状态栏、导航栏、标题栏、系统浮层与刘海区域
                val insets = windowInsets.getInsets(647)
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                windowInsets
            }
            else -> WebviewActivity.l(v, windowInsets)
        }
    }


    override fun onInit(code: Int) {
        // Every init result is logged; a non-zero code is logged a second time as an
        // initialization failure with that code, so 0 is the only value treated as success.
        com.dravator.basic.common.utils.Logger.e("InitListener init() code = $code")
        if (code != 0) {
            com.dravator.basic.common.utils.Logger.e("初始化失败,错误码：" + code)
        }

    }

    /**
     * Forwards adapter clicks unchanged; itemClick above does the same for BaseRecyclerAdapter
     * clicks, passing the clicked item as well.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        RadioMASFragment.onAdapterItemClick(adapter, view, position)
    }
}
