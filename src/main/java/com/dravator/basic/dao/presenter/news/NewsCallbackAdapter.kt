/*
 * Packs many small RxJava callbacks, an OkHttp log sink, a list click listener and a divider rule
 * into one class. The constructor's kind number picks the branch that each interface method runs.
 * A caller builds one instance per use and passes it to the matching operator or view API, for
 * example kind 14 as a mapper after a gallery link request. Each method's last or else arm handles
 * every kind it does not list, and kind is the only state.
 */
package com.dravator.basic.dao.presenter.news

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.Logger
import com.dravator.basic.common.utils.MD5Utils
import com.dravator.basic.common.utils.TmReadShareCommentPraiseCallback
import com.dravator.basic.common.utils.TmUserIdCallback
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.dao.appConfig.UserCache
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.news.ContentPicLinkResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult
import com.dravator.basic.dao.model.response.user.CheckOprPermResponse
import com.dravator.basic.dao.model.response.user.MobileMediaTokenResponse
import com.dravator.basic.dao.model.response.user.PhoneListResponse
import com.dravator.basic.dao.model.response.user.VerifyPhoneResponse
import com.dravator.basic.dao.services.UserService
import com.dravator.basic.dao.utils.AppIdUtils
import com.dravator.basic.dao.utils.ContentGoodsLinkLoader
import com.dravator.basic.dao.utils.ParseNewsUtils
import com.dravator.basic.main.activity.SelectedNewsPaperActivity
import com.dravator.basic.main.fragment.LeaderListFragment
import com.dravator.basic.main.fragment.NuanRongRongFragment
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.news.fragment.GzBankFragment
import com.dravator.client.ClientUtils
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response

/**
 * kind must match the interface the instance is handed to: kind 9 means something only to the
 * two-argument apply, and kind 18 only to itemClick.
 */
class NewsCallbackAdapter(@JvmField val kind: Int) : Function<Any, Any>, Consumer<Any>, BiFunction<Any, Any, Any>, Function3<Any, Any, Any, Any>, HttpLoggingInterceptor.Logger, BaseRecyclerAdapter.OnItemClickListener, TmReadShareCommentPraiseCallback, TmUserIdCallback, FlexibleDividerDecoration.VisibilityProvider {

    /**
     * Delegates the per-row decision to NewsDetailActivity's static rule, passing the row position
     * and the list unchanged.
     */
    override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
        return NewsDetailActivity.shouldHideDivider(position, parent)
    }

    @Throws(Exception::class)
    override fun accept(o: Any) {
        when(kind) {
            2 -> Logger.warn("媒体短视频商品链接加载失败", o as Throwable)
            11 -> {
                val thr = o as Throwable
                Logger.e("AdvertManager timer stream error: ${thr.message}")
            }
            15 -> o as Boolean
            else -> Logger.e("OpenAppReporter subscribe error", o as Throwable)
        }
    }

    @Throws(Exception::class)
    override fun apply(o: Any): Any {
        // One-argument mapper. Kinds 0 and 3 to 8 ignore o and return a single-value Observable
        // holding an empty default object. Kinds with no branch here reach the last line.
        when(kind) {
            0 -> {
                return Observable.just(NewsContentResult())
            }
            1 -> {
                // Kind 1 copies an Object array into a list; any element that is not a
                // NewsContentResult makes the cast throw.
                val os = o as Array<Any>
                val list: MutableList<NewsContentResult> = ArrayList()
                for (`object` in os) {
                    list.add(`object` as NewsContentResult)
                }
                return list
            }
            3 -> {
                return Observable.just(ArrayList<Any>())
            }
            4 -> {
                return Observable.just(ArrayList<Any>())
            }
            5 -> {
                return Observable.just(HashMap<Any, Any>())
            }
            6 -> {
                return Observable.just(HashMap<Any, Any>())
            }
            7 -> {
                return Observable.just(PhoneListResponse())
            }
            8 -> {

                return Observable.just(HashMap<Any, Any>())
            }
            10 -> {

                // Kind 10 turns a media token into a signed point request, subscribed on
                // Schedulers.io() and delivered on the main thread.
                val response = o as MobileMediaTokenResponse
                val param: MutableMap<String, String?> = HashMap(4)
                val timestamp = System.currentTimeMillis()
                param["timestamp"] = timestamp.toString()
                param["appId"] = AppIdUtils.getAppId()
                param["userId"] = response.userId
                // sign is the MD5 of the token, the secret text and the same timestamp sent in the
                // timestamp field, so both must come from one currentTimeMillis call.
                param["sign"] = MD5Utils.md5(response.token + "YOUR_APP_SECRET" + timestamp)
                return RetrofitManager.getInstance().retrofit.create(UserService::class.java).requestMobileMediaPoint(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
            14 -> {
                // Kind 14 maps picture id to goods link. A failed status throws IOException, so
                // the stream's error path runs instead of returning an empty map.
                val response = o as ContentPicLinkResult
                if (!response.isSuccess) {
                    throw IOException("图集商品链接请求失败，status=" + response.status)
                }
                val linkMap = HashMap<String, ShortVideoBindDataResult>()
                val pictures = response.list
                if (pictures != null) {
                    for (bean in pictures) {
                        // Only pictures with a non-empty id and linkEnabled equal to 1 are kept. A
                        // later picture with the same id overwrites the earlier entry.
                        if (bean != null && !TextUtils.isEmpty(bean.id) && bean.linkEnabled == 1) {
                            val otherUrl = bean.otherUrl
                            var link: String?
                            if (otherUrl == null) {
                                link = ""
                            } else {
                                // trims like java.lang.String.trim()
                                link = otherUrl.trim { it <= ' ' }
                                // When the trimmed URL matches LINK_PATTERN as a whole, group 1
                                // replaces it; otherwise the trimmed text is kept as is.
                                val matcher = ContentGoodsLinkLoader.LINK_PATTERN.matcher(link)
                                if (matcher.matches()) {
                                    link = matcher.group(1)
                                }
                            }
                            // A null or blank link skips the picture, for example an otherUrl of "
                            // " trims to empty and is dropped.
                            if (TextUtils.isEmpty(link)) {
                                continue
                            }
                            val bindData = ShortVideoBindDataResult()
                            bindData.setId(bean.id)
                            bindData.setIcon(bean.linkIcon)
                            bindData.setLinkName(bean.linkName)
                            bindData.setLink(link)
                            linkMap[bean.id] = bindData
                        }
                    }
                }
                return linkMap
            }
            20 -> {
                return NuanRongRongFragment.handleError(o as Throwable)
            }
            22 -> {
                // Kinds 22 and 23 both parse a Retrofit Response, and kind 28 parses a bare
                // ResponseBody, all through ParseNewsUtils.
                return ParseNewsUtils.parseResponse(o as Response<*>)
            }
            23 -> {
                return ParseNewsUtils.parseResponse(o as Response<*>)
            }
            28 -> {
                return ParseNewsUtils.parseResponseBody(o as ResponseBody)
            }
        }
        // Default for every kind without a branch, including 2 and 9: o must be a Throwable.
        return GzBankFragment.handleError(o as Throwable)

    }

    /**
     * Kinds 18 and 19 forward the click to those screens' static handlers. Every other kind, 25
     * included, expects a ChannelBean item and opens it with the clicked view's context.
     */
    override fun itemClick(position: Int, item: Any?, view: View?) {
        when (kind) {
            18 -> {
                SelectedNewsPaperActivity.handleItemClick(position, item, view)
            }
            19 -> {
                LeaderListFragment.handleItemClick(position, item, view)
            }
            25 -> {
                val bean = item as ChannelBean
                ARouterUtils.openChannel(view!!.context, bean)
            }
            else -> {
                val bean = item as ChannelBean
                ARouterUtils.openChannel(view!!.context, bean)
            }
        }

    }

    /**
     * Every HTTP log line goes straight to Logger.print, whatever the kind.
     */
    override fun log(message: String) {
        Logger.print(message)
    }

    @Throws(java.lang.Exception::class)
    override fun apply(o: Any, o2: Any): Any {
        return when (kind) {
            // Kind 9 turns two lists of hashed phone numbers into two flags. liveUser and rbacUser
            // are true only when the user's phone is non-empty and its MD5 is in the matching
            // list. A null or empty list gives false, and both keys are always put in the map.
            9 -> {
                val liveResult = o as List<String>?
                val rbacResult = o2 as List<String>?
                val result =
                    HashMap<String, Boolean>()
                val phoneNo = UserCache.getInstance().userInfo.phone
                if (liveResult != null && !liveResult.isEmpty() && !TextUtils.isEmpty(phoneNo) && liveResult.contains(
                        MD5Utils.md5(phoneNo)
                    )) {
                    result["liveUser"] = true
                } else {
                    result["liveUser"] = false
                }
                if (rbacResult != null && !rbacResult.isEmpty() && !TextUtils.isEmpty(phoneNo) && rbacResult.contains(
                        MD5Utils.md5(phoneNo)
                    )) {
                    result["rbacUser"] = true
                } else {
                    result["rbacUser"] = false
                }

                result
            }
            else -> {
                // Every other kind takes a channel list and an openAll flag. When openAll is
                // false, the first type-5 client channel whose URL contains /pages/writeRecord is
                // removed in place, and the same data object is returned.
                val data = o as ChannelListResult
                val openAll = o2 as Boolean

                val channels = data.list
                if (channels != null && !channels.isEmpty() && !openAll) {
                    // drop the first client channel that links to the write-record page
                    val iterator = channels.iterator()
                    while (iterator.hasNext()) {
                        val bean = iterator.next()
                        if (bean.channelType == 5) {
                            val linkUrl = bean.linkUrl
                            if (ClientUtils.isClientUrl(linkUrl) && linkUrl.contains("/pages/writeRecord")) {
                                iterator.remove()
                                // Returning right after remove ends the scan, so at most one
                                // channel is dropped.
                                return data
                            }
                        }
                    }
                }
                data
            }
        }
    }

    @Throws(Exception::class)
    override fun apply(o: Any, o2: Any, o3: Any): Any {
        // Either permission response with data.canVerify equal to 1 returns true before the verify
        // response is read. Otherwise the result is the verifyed flag, and a null response or null
        // data gives false. For example, canVerify values of 0 and 1 with verifyed false return
        // true.
        val verifyResponse = o as VerifyPhoneResponse?
        val firstPermResponse = o2 as CheckOprPermResponse?
        val secondPermResponse = o3 as CheckOprPermResponse?

        if (firstPermResponse != null && firstPermResponse.data != null && firstPermResponse.data.canVerify == 1) {
            return true
        }
        if (secondPermResponse != null && secondPermResponse.data != null && secondPermResponse.data.canVerify == 1) {
            return true
        }
        return if (verifyResponse == null || verifyResponse.data == null || !verifyResponse.data.verifyed) false else true
    }

}
