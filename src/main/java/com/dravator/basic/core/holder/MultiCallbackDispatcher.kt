/*
 * Routes many unrelated listener and RxJava callbacks through one object: each callback casts
 * `target` to the type it expects and forwards the call, usually to a static helper on that type.
 * `kind` only matters in callbacks that have more than one branch; the rest ignore it and always
 * cast `target` to a single type. Both values are fixed at construction. An instance must
 * therefore only be registered for callbacks whose casts match its `target`, or the call throws
 * ClassCastException when it fires. Beyond those two values no state is kept.
 */
package com.dravator.basic.core.holder

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dravator.basic.common.utils.DoubleClickUtils
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.o2o.O2OClientFragment
import com.dravator.basic.core.platform.AutoLoginUtils
import com.dravator.basic.core.utils.ARouterUtils
import com.dravator.basic.core.utils.PermissionsUtils
import com.dravator.basic.core.utils.PrivacyUtil
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.video.VideoActivityCallback
import com.dravator.basic.core.widget.ActivityVideoPlayer
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.CommentView
import com.dravator.basic.core.widget.FlashBottomNewsDialog
import com.dravator.basic.core.widget.PaiPaiPrivacyPop
import com.dravator.basic.core.widget.SearchDgMediaHeadView
import com.dravator.basic.core.widget.carousel.OnScreenCarouselView
import com.dravator.basic.core.widget.comment.NewsCommentFragment
import com.dravator.basic.core.widget.video.VideoActivityAdapter
import com.dravator.basic.dao.appConfig.OtherStatisticServiceImpl
import com.dravator.basic.dao.appConfig.WDXCLastLoginTimeManager
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.main.AuxiliaryData
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.main.SplashADResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.basic.dao.presenter.subscribe.MediaShortVideoPresenter
import com.dravator.basic.dao.wrapper.IBaseView
import com.dravator.basic.dao.wrapper.subscribe.MediaShortVideoWrapper
import com.dravator.basic.main.adapter.GovernmentServiceCategoryAdapter
import com.dravator.basic.main.adapter.JxxwHeaderServiceAdapter
import com.dravator.basic.main.launch.SplashAdvertFragment
import com.dravator.basic.main.shortvideo.ShortVideoSingleDetailActivity
import com.dravator.basic.main.widget.SplashSkipTextView
import com.dravator.carousel.OnItemClickListener

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3

/**
 * Shared callback object; [kind] selects which call is forwarded to [target].
 */
class MultiCallbackDispatcher(
    val kind: Int,
    val target: Any
) : OnItemClickListener,
    BaseRecyclerAdapter.OnItemClickListener,
    NewsCommentFragment.ShowCommentViewListener,
    AutoLoginUtils.UrlCallback,
    Function3<Any, Any, Any, Any>,
    Function<Any, Any>,
    Consumer<Any>,
    OnItemChildClickListener,
    VideoActivityCallback,
    CommentView.IClickListener,
    PrivacyUtil.Callback,
    com.chad.library.adapter.base.listener.OnItemClickListener,
    SplashSkipTextView.OnCountDownFinishListener {

    /**
     * Kinds 2 and 3 go to the two vertical video holders, and any other kind treats `target` as
     * the single detail activity. The helpers take `isPlaying` before `position`, so the argument
     * order is swapped here.
     */
    override fun updateCommentCount(position: Int, isPlaying: Boolean) {
        when (kind) {
            2 -> NormalVerticalVideoHolder.onPlayStateChange(target as NormalVerticalVideoHolder, isPlaying, position)
            3 -> PostVerticalVideoHolder.onPlayStateChange(target as PostVerticalVideoHolder, isPlaying, position)
            else -> ShortVideoSingleDetailActivity.onPlayStateChange(target as ShortVideoSingleDetailActivity, isPlaying, position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        // The function-typed branches cast `target` to a one-argument function. Because generics
        // are erased, that cast only checks arity, so a wrong parameter type fails inside the
        // invocation instead.
        when (kind) {
            8 -> (target as (Any?) -> Unit).invoke(t)
            9 -> (target as (Any?) -> Unit).invoke(t)
            10 -> {
                // Kind 10 requires `t` to be a Boolean: true calls permissionGranted, and false
                // calls permissionDenied(false).
                val isGranted = t as Boolean
                val listener = target as PermissionsUtils.IPermissionListener
                if (isGranted) listener.permissionGranted() else listener.permissionDenied(false)
            }
            // Kind 19 passes `target` and the emitted value unchanged to the login-time manager's
            // static helper.
            19 -> WDXCLastLoginTimeManager.invokeCallback(target as androidx.compose.material3.carousel.ConsumedValueCallback, t)
            20 -> {
                val result = t as ShortVideoBindDataResult
                // Kind 20 delivers the result only while the presenter still holds a view; if the
                // view is null, the result is dropped without error.
                val view: IBaseView? = (target as MediaShortVideoPresenter).view
                if (view != null) {
                    (view as MediaShortVideoWrapper.View).handleShortVideoBindDataResult(result)
                }
            }
            24 -> (target as (Any?) -> Unit).invoke(t)
            25 -> (target as (Any?) -> Unit).invoke(t)
            // All remaining kinds, including the else branch, invoke `target` directly with the
            // emitted value.
            27, 28 -> (target as (Any?) -> Unit).invoke(t)
            else -> (target as (Any?) -> Unit).invoke(t)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        // Kind 6 returns an ObservableSource and kind 7 returns a SplashADResult, each produced by
        // `target` as a function; every other kind maps AuxiliaryData through the statistics
        // service held in `target`.
        return when (kind) {
            6 -> (target as (Any) -> ObservableSource<*>)(t)
            7 -> (target as (Any) -> SplashADResult)(t)
            else -> OtherStatisticServiceImpl.mapAuxiliaryData(target as OtherStatisticServiceImpl, t as AuxiliaryData)
        }
    }

    /**
     * Ignores `kind`; when the fragment's advertListener is null, the finished countdown has no
     * effect.
     */
    override fun advanceSplashAd() {
        val listener = (target as SplashAdvertFragment).advertListener
        listener?.finish()
    }

    /**
     * When `autoAgree` is true, one agreement address is set and the method returns early;
     * otherwise a different address carrying a site id query is set.
     */
    override fun updateAgreementUrl(autoAgree: Boolean) {
        val privacyPop = target as PaiPaiPrivacyPop
        if (autoAgree) {
            privacyPop.agreementUrl = "https://partner.example/html/agreement.html"
            return
        }
        privacyPop.agreementUrl = "https://www.portal.example/html/agreement.html?siteId=SITE_ID_PLACEHOLDER"
    }

    /**
     * Forwards the url unchanged to the fragment's loadUrl.
     */
    override fun loadUrl2(url: String) {
        (target as O2OClientFragment).loadUrl(url)
    }

    /**
     * Hands the whole list to the player's static helper; element types are not checked at this
     * point.
     */
    override fun onResult(list: List<*>) {
        ActivityVideoPlayer.setVideoList(target as ActivityVideoPlayer, list)
    }

    /**
     * Only `tag` is forwarded; when bottomClickListener is null, the tap does nothing.
     */
    override fun submitComment(tabView: View?, tag: String?) {
        val listener = (target as BottomBar).bottomClickListener
        listener?.onBottomClick(tag)
    }

    /**
     * `target` must be the StyleCardBean, which is passed with all three arguments to the holder's
     * static helper.
     */
    override fun itemClick(position: Int, item: Any?, view: View?) {
        NewsRecommendVerticalVideoHolder.itemClick(target as StyleCardBean, position, item, view)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Kind 11 ignores the adapter, view and position entirely; every other kind forwards all
        // of them with `target` as the video adapter.
        when (kind) {
            11 -> (target as ShareUtil).handleItemChildClick()
            else -> ActivityVideoPlayer.onVideoItemChildClick(target as VideoActivityAdapter, adapter, view, position)
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            17 -> {
                val headView = target as SearchDgMediaHeadView
                // The nullable cast lets a missing item reach openMedia as null; the
                // context comes from the head view.
                val item = adapter.getItem(position) as SubscribeBean?
                ARouterUtils.openMedia(headView.context, item)
            }
            21 -> {
                val serviceAdapter = target as GovernmentServiceCategoryAdapter
                // Kind 21 drops a second tap that arrives too soon after the previous one, so a
                // service page is opened only once per quick double tap.
                if (!DoubleClickUtils.isDoubleClick()) {
                    val item = adapter.getItem(position) as ServiceBean?
                    ARouterUtils.openService(serviceAdapter.context, item)
                }
            }
            else -> {
                val headerAdapter = target as JxxwHeaderServiceAdapter
                val item = adapter.getItem(position) as ChannelBean?
                if (item != null) {
                    ARouterUtils.openChannel(headerAdapter.context, item)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any
    ): Any {
        // Ignores `kind`: `target` is always called as a three-argument function that builds a
        // RequestSiteInfoResult from the three inputs.
        return (target as (Any, Any, Any) -> RequestSiteInfoResult)(t1, t2, t3)
    }

    override fun onItemClick(item: Any?, position: Int) {
        when (kind) {
            // Kind 0 treats the item as a photo carousel card; every other kind opens it as a
            // NewsItemBean using the dialog's host context.
            0 -> NewsMultiChannelV2BaseHolder.onCarouselItemClick(
                target as OnScreenCarouselView,
                item as PhotoCarouselCardBean?,
                position
            )
            else -> {
                val bean = item as NewsItemBean?
                ARouterUtils.openNewsDetail((target as FlashBottomNewsDialog).hostContext, bean)
            }
        }
    }
}
