/*
 * Routes callbacks from many unrelated listener and RxJava interfaces through one object that
 * holds a mode, a source and an extra. Each callback casts source and extra to the types it
 * expects, then either does the work inline or forwards to a static helper on the owning screen.
 * Where one interface serves several callers, mode picks the branch. The casts are unchecked, so
 * whoever builds an instance must pair mode, source and extra with the callback it is registered
 * for, or a ClassCastException follows when the callback fires. Instances hold no other state, so
 * calls do not affect each other.
 */
package com.dravator.basic.dao.presenter.main

import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tbruyelle.rxpermissions2.Permission
import com.dravator.basic.common.utils.DoubleClickUtils
import com.dravator.basic.common.utils.MD5Utils
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsRecommendAdapter
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter
import com.dravator.basic.core.platform.AutoLoginUtils
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.core.utils.DateUtil
import com.dravator.basic.core.widget.IntegralRewardCountDownRing
import com.dravator.basic.dao.model.response.city.CityPlateBean
import com.dravator.basic.dao.model.response.city.CityPlateDetailResponse
import com.dravator.basic.dao.model.response.main.SplashADBean
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.model.response.paper.LastPeriodBean
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.topic.TopicChannelBean
import com.dravator.basic.dao.model.response.user.MediaIdListBean
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.PhoneListResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.utils.ActivitySignInUtil
import com.dravator.basic.dao.utils.SiteUtil
import com.dravator.basic.main.launch.SplashAdvertFragment
import com.dravator.basic.main.shortvideo.ShortVideoListFragment
import com.dravator.basic.main.widget.SplashSkipTextView
import com.dravator.basic.me.adapter.ActivitySignInAdapter
import com.dravator.basic.me.adapter.AqSlideAdapter
import com.dravator.basic.me.adapter.MeOtherFunctionAdapter
import com.dravator.basic.me.fragment.MeStyle2Fragment
import com.dravator.basic.me.fragment.MeStyle3Fragment
import com.dravator.basic.me.widget.ActivitySignInView
import com.dravator.basic.me.widget.ChangeMediaPopWindow
import com.dravator.basic.news.fragment.DistrictFragment
import com.dravator.basic.news.fragment.FirstAQNewsFragment
import com.dravator.basic.news.fragment.LocalFragment
import com.dravator.basic.news.fragment.XANewsPaperFragment
import com.dravator.basic.news.widget.TopicView
import com.dravator.basic.subscribe.activity.MyPaiListActivity
import com.dravator.basic.subscribe.activity.PaiListCallback
import com.dravator.basic.subscribe.widget.ChangeMediaPaiPopWindow
import com.dravator.basic.subscribe.widget.SelectPaiVideoDialog
import com.dravator.carousel.CarouselView3
import com.dravator.client.bridge.O2OJsInterface
import com.dravator.client.callback.O2OAsyncUIDCallback
import com.dravator.zxing.view.PermissionApplyInformDialog
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import java.util.TreeMap
import net.dravator.miniprogram.LocationResolver

/**
 * 分发所有的回调事件
 */
@Suppress("UNCHECKED_CAST")
class MainCallbackDispatcher(@JvmField val mode: Int, @JvmField val source: Any?, @JvmField val extra: Any?) :
        Function<Any, Any>, Function3<Any, Any, Any, Any>, SplashSkipTextView.OnCountDownFinishListener,
        IntegralRewardCountDownRing.OnProgressEndListener, BaseRecyclerAdapter.OnItemClickListener,
        AutoLoginUtils.OnTokenListener, OnItemClickListener, Consumer<Any>,
        com.dravator.carousel.OnItemClickListener,
        SelectPaiVideoDialog.OnDialogItemOnClickListener, O2OAsyncUIDCallback {

    /**
     * Fixes mode 1, so apply merges plate responses using source as the full plate list and extra
     * as the map from plate id to index.
     */
    constructor(extra: HashMap<*, *>, source: ArrayList<*>) : this(1, source, extra)

    /**
     * The one-argument apply has three behaviours chosen by mode: 0 attaches live data to news
     * items, 1 orders city plates, and any other mode resolves a location.
     */
    override fun apply(o: Any): Any {
        when (mode) {
            0 -> {
                val result = o as NewsLiveContentResult
                val list = result.list
                if (list != null && list.isNotEmpty()) {
                    // Keyed by live id. If two entries share an id, the later one wins.
                    val liveMap = HashMap<Any?, LiveNewBean>()
                    for (liveNewBean in list) {
                        liveMap[liveNewBean.id] = liveNewBean
                    }
                    for (item in source as ArrayList<*>) {
                        val newsItemBean = item as NewsItemBean
                        // Only items flagged as new live links are matched. Each match takes the
                        // article's list pattern and covers before it is attached, and the item's
                        // content type is changed.
                        if (newsItemBean.isNewLiveLink) {
                            val liveNewBean = liveMap[newsItemBean.articleBean.liveId]
                            if (liveNewBean != null) {
                                liveNewBean.setmListpattern(newsItemBean.articleBean.mListpattern)
                                liveNewBean.coverImg = newsItemBean.articleBean.coverImg
                                liveNewBean.setmCoverImg_s(newsItemBean.articleBean.mCoverImg_s)
                                newsItemBean.newLiveBean = liveNewBean
                                newsItemBean.contentType = 53
                            }
                        }
                    }
                }
                // The news items in source are changed in place. extra is returned whether or not
                // the live list was null or empty.
                return extra as NewsContentResult
            }
            1 -> {
                val responses = o as Array<Any?>
                // A TreeMap keyed by the plate's original index restores the order of source no
                // matter what order the responses arrive in. A later response with the same index
                // overwrites an earlier one.
                val plateMap = TreeMap<Int, CityPlateBean>()
                val plates = ArrayList<CityPlateBean>()
                for (response in responses) {
                    if (response is CityPlateDetailResponse) {
                        val plate = response.obj
                        if (plate != null) {
                            // Plates whose id has no entry in extra, or whose index is negative,
                            // are dropped.
                            val index = (extra as HashMap<String?, Int?>)[plate.id]
                            if (index != null && index >= 0) {
                                plateMap[index] = plate
                            }
                        }
                    }
                }
                var i = 0
                // Indexes are walked from 0 to source.size - 1, which skips gaps and drops indexes
                // past the end. For example, with source size 3, extra {a:2, b:0, c:5} and
                // responses for a, b and c, the result is [b, a].
                while (i < (source as ArrayList<*>).size) {
                    val plate = plateMap[i]
                    if (plate != null) {
                        plates.add(plate)
                    }
                    i++
                }
                return plates
            }
            else -> {
                // In any other mode, source resolves the incoming Location, with extra as the
                // Context.
                return (source as LocationResolver).resolve(extra as Context, o as Location)
            }
        }
    }

    override fun onItemClick(o: Any?, position: Int) {
        // Carousel clicks are forwarded with the carousel, the newspaper fragment, the clicked
        // issue and its position.
        XANewsPaperFragment.setData(source as CarouselView3, extra as XANewsPaperFragment, o as LastPeriodBean, position)
    }

    /**
     * Combines three results into the extra "me" entries for the phone number in extra. Null or
     * empty inputs add nothing.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        val liveMap = t1 as Map<String, *>?
        val response = t2 as PhoneListResponse?
        val checkMap = t3 as Map<String, *>?
        val presenter = source as LoginPresenter
        val list = ArrayList<MeItemBean>()
        val phone = extra as String
        // The live map is keyed by the MD5 of the phone, while the check map and phone list below
        // use the raw phone.
        if (liveMap != null && liveMap.isNotEmpty() && liveMap.containsKey(MD5Utils.md5(phone))) {
            // A live-push site gets one entry. Any other site gets the live-task and
            // reporter-connection entries instead.
            if (SiteUtil.isLivePushSite()) {
                list.add(MeItemBean(com.dravator.basic.common.R.drawable.ic_me_live_push,
                        presenter.context.getString(com.dravator.basic.common.R.string.me_live_push)))
            } else {
                list.add(MeItemBean(com.dravator.basic.common.R.drawable.me_live_task,
                        presenter.context.getString(com.dravator.basic.common.R.string.me_live_task)))
                list.add(MeItemBean(com.dravator.basic.common.R.drawable.me_reporter_connection,
                        presenter.context.getString(com.dravator.basic.common.R.string.me_reporter_connection)))
            }
        }
        if (checkMap != null && checkMap.isNotEmpty() && checkMap.containsKey(phone)) {
            list.add(MeItemBean(com.dravator.basic.common.R.drawable.me_manuscript_check,
                    presenter.context.getString(com.dravator.basic.common.R.string.me_manuscript_check)))
        }
        if (response != null) {
            val phoneList: List<String>? = response.phoneList
            if (phoneList != null && phoneList.isNotEmpty() && phoneList.contains(phone)) {
                list.add(MeItemBean(com.dravator.basic.common.R.drawable.ic_me_collaborative,
                        presenter.context.getString(com.dravator.basic.common.R.string.me_collaborative)))
            }
        }
        // Order is fixed: live entries first, then manuscript check, then collaborative. A phone
        // present in all three sources on a non-push site therefore yields four items.
        return list
    }

    fun onDataLoaded(list: ArrayList<*>?, datas: ArrayList<*>?) {
        // Mode 10 sends loaded data to the district fragment. Every other mode sends it to the
        // first-news fragment.
        if (mode != 10) {
            FirstAQNewsFragment.onDataLoaded(source as FirstAQNewsFragment, extra as List<*>, list, datas)
        } else {
            DistrictFragment.onDataLoaded(source as DistrictFragment, extra as List<*>, list, datas)
        }
    }

    override fun accept(t: Any) {
        val dialog = extra as PermissionApplyInformDialog
        val permission = t as Permission
        // Each permission result is forwarded with the inform dialog held in extra, so the
        // fragment can act on that dialog.
        LocalFragment.onPermissionResult(source as LocalFragment, dialog, permission)
    }

    //积分奖励倒计时结束回调
    override fun onEnd() {
        // The item in extra is handed over as the current video, whose countdown ended.
        ShortVideoListFragment.playNextAutomatic(source as ShortVideoListFragment, extra as NewsItemBean)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Mode 7 forwards the click to the MeStyle3 detail helper. Every other mode treats it as a
        // tap on an activity sign-in day.
        if (mode != 7) {
            // The item is read from the adapter held in source, not from the adapter parameter.
            val item = (source as ActivitySignInAdapter).getItem(position)
            val actionType = item.actionType
            // The day is formatted as yyyy-MM-dd before the sign-in link is built from the action
            // type and the activity id.
            val date = DateUtil.formatDate("yyyy-MM-dd", item.date)
            val signInView = extra as ActivitySignInView
            // Repeated taps are ignored, so the link opens only once per quick sequence.
            if (!DoubleClickUtils.isDoubleClick()) {
                val link = ActivitySignInUtil.getSignInLink(actionType, signInView.activityDetail.id, date)
                ARouterUtils.openUrl(signInView.context, link)
            }
        } else {
            MeStyle3Fragment.bindToDetail(source as AqSlideAdapter, extra as MeStyle3Fragment, adapter, view, position)
        }
    }

    override fun onTokenResult(response: O2oTokenResponse) {
        // source is the current user and extra is the fragment whose O2O token is refreshed with
        // the response.
        MeStyle3Fragment.refreshO2oToken(source as UserInfoBean, extra as MeStyle3Fragment, response)
    }

    override fun advanceSplashAd() {
        (source as SplashAdvertFragment).run {
            // Advances only while the current page is not the last. For example, with 3 ads and
            // currentItem 2 the condition 2 < 2 fails, so the advert finishes.
            if (viewPager.currentItem < (extra as List<SplashADBean>).size - 1) {
                val splashADBean = extra[viewPager.currentItem + 1]
                viewPager.currentItem += 1
                // The skip view restarts its countdown with the page's duration. When it ends, it
                // calls this method again for the next page.
                tvSkip.setCountdownDuration(SplashAdvertFragment.getHoldTime(splashADBean))
            } else {
                // The safe call makes finishing a no-op when no advert listener is set.
                advertListener?.finish()
            }
        }
    }

    override fun itemClick(position: Int, o: Any?, view: View?) {
        // Modes 5, 9, 14, 15 and 16 are named here. Any other mode handles a pick in the pai media
        // window.
        when (mode) {
            5 -> MeStyle2Fragment.toWhichActivity(source as MeStyle2Fragment, extra as MeOtherFunctionAdapter, position, o, view)
            9 -> {
                val clickMedia = extra as ChangeMediaPopWindow.OnClick
                val zoomMediaIdWindow = source as ChangeMediaPopWindow
                // Marks the tapped media as selected and all others as unselected. onMediaClick
                // runs for every item whose mediaId matches, so duplicate ids trigger it more than
                // once.
                for (i in 0 until zoomMediaIdWindow.adapter.itemCount) {
                    val item = zoomMediaIdWindow.adapter.data[i] as MediaIdListBean
                    if (TextUtils.equals(item.mediaId, (o as MediaIdListBean).mediaId)) {
                        item.setSelect(1)
                        clickMedia.onMediaClick(item)
                    } else {
                        item.setSelect(0)
                    }
                }
                zoomMediaIdWindow.adapter.notifyDataSetChanged()
            }
            // Modes 14 and 15 differ only in the adapter type whose data is passed. Both open the
            // detail list at the tapped position for the topic channel in extra.
            14 -> ARouterUtils.toNewsDetailList((source as NewsRecommendAdapter).data as ArrayList<NewsItemBean>, position, (extra as TopicChannelBean).id,
                    extra.name, false, 10, 1, 0, null, null, null)
            15 -> ARouterUtils.toNewsDetailList((source as ShortVideoFragmentAdapter).data as ArrayList<NewsItemBean>, position, (extra as TopicChannelBean).id,
                    extra.name, false, 10, 1, 0, null, null, null)
            16 -> {
                val newsItemBean = o as NewsItemBean
                var channelId: String? = newsItemBean.channelId
                var channelName: String? = newsItemBean.channelName
                // Missing channel id or name are filled in from the topic in extra and written
                // back onto the item before the detail opens.
                if (TextUtils.isEmpty(channelId)) {
                    channelId = (extra as TopicChannelBean).id
                }
                if (TextUtils.isEmpty(channelName)) {
                    channelName = (extra as TopicChannelBean).name
                }
                newsItemBean.channelId = channelId
                newsItemBean.channelName = channelName
                ARouterUtils.openNewsDetail((source as TopicView).mContext, newsItemBean)
            }
            else -> {
                val changeMediaPaiPopWindow = source as ChangeMediaPaiPopWindow
                val mediaList = changeMediaPaiPopWindow.mediaList
                for (i in mediaList.indices) {
                    val item = mediaList[i]
                    // The selection compares against the mediaId of mediaList[position], so every
                    // entry with that id becomes selected.
                    if (TextUtils.equals(item.mediaId, mediaList[position].mediaId)) {
                        item.setSelect(1)
                    } else {
                        item.setSelect(0)
                    }
                }
                changeMediaPaiPopWindow.adapter.notifyDataSetChanged()
                (extra as PaiListCallback).run {
                    // The activity receives the adapter's item at the same position, after the
                    // list has been redrawn.
                    MyPaiListActivity.onMediaSelected(target, changeMediaPaiPopWindow.adapter.data[position] as MediaIdListBean)
                }
            }
        }
    }

    override fun setUserId(s: String) {
        // The received UID is passed on together with the string held in extra.
        O2OJsInterface.onReceiveUID(source as O2OJsInterface, extra as String, s)
    }

}
