/*
 * Helpers for news list items: one maps an item's content type and list pattern to a short display
 * label, and the rest fetch data through a NewsService created from RetrofitManager. Every fetch
 * follows one pattern. It builds the request, runs it on the io scheduler, delivers on the Android
 * main thread, composes with RxUtils.bindToLifecycle for the given fragment, and passes only the
 * emitted item to the supplied Function1. onError and onComplete are empty, so after a failure the
 * callback is simply never invoked.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.model.params.IdsParam;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.ResponseMapper;
import com.dravator.basic.dao.services.NewsService;
import com.dravator.basic.news.fragment.FirstNewsFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public class NewsUtils {

    /**
     * Branches are tested in order and the first matching contentType wins; within it, certain
     * mListPattern values suppress the label. The result is null when no branch sets one, e.g.
     * contentType 4 with pattern 8 or any unlisted type. contentType 2 can also yield "", so null
     * and "" are distinct no-label results.
     */
    public static String getNewsTypeLabel(NewsItemBean newsItemBean) {
        int mListPattern = newsItemBean.getMListpattern();
        int contentType = newsItemBean.getContentType();
        String tags = null;
        //图集
        if (contentType == 2) {
            // A gallery item gets "" only when SiteUtil.isSiteGroupY() is true and the pattern is
            // 3; otherwise it gets "图集".
            if (SiteUtil.isSiteGroupY() && newsItemBean.getMListpattern() == 3) {
                tags = "";
            } else {
                tags = "图集";
            }
        } else if ((contentType == 4 || contentType == 14) &&
                //视频
                mListPattern != 10 && mListPattern != 8 && mListPattern != 2 && mListPattern != 1) {
            // Video types 4 and 14 are labeled unless the pattern is 10, 8, 2 or 1.
            tags = "视频";
        } else if ((contentType == 5 || contentType == 15) &&
                //声音
                mListPattern != 10 && mListPattern != 2 && mListPattern != 1) {
            // Audio types 5 and 15 exclude the same patterns as video except 8, so pattern 8 still
            // shows "音频".
            tags = "音频";
        } else if (contentType == 6 && (mListPattern == 1 || mListPattern == 3 || mListPattern == 4)) {
            //专题
            tags = "专题";
        } else if (contentType == 53 &&
                //新直播
                mListPattern != 10 && mListPattern != 2 && mListPattern != 5 && mListPattern != 6) {
            // New live items take their state from getNewLiveBean(): 1 gives 预告, 2 gives 直播中, 3
            // gives 回放. Any other state, or a missing bean, falls back to 直播.
            LiveNewBean liveBean = newsItemBean.getNewLiveBean();
            if (liveBean != null) {
                switch (liveBean.getLiveState()) {
                    case 1:
                        tags = "预告";
                        break;
                    case 2:
                        tags = "直播中";
                        break;
                    case 3:
                        tags = "回放";
                        break;
                    default:
                        tags = "直播";
                        break;
                }
            } else {
                tags = "直播";
            }
        } else if (contentType == 7 &&
                //旧直播
                mListPattern != 10 && mListPattern != 2 && mListPattern != 5 && mListPattern != 6) {
            // Old live items apply the same state mapping through getLiveBean().getState().
            NewsLiveBean liveBean = newsItemBean.getLiveBean();
            if (liveBean != null) {
                switch (liveBean.getState()) {
                    case 1:
                        tags = "预告";
                        break;
                    case 2:
                        tags = "直播中";
                        break;
                    case 3:
                        tags = "回放";
                        break;
                    default:
                        tags = "直播";
                        break;
                }
            } else {
                tags = "直播";
            }
        } else if (contentType == 8 &&
                //投票
                mListPattern != 10 && mListPattern != 2) {
            // Vote, sign-up and questionnaire types (8, 9, 10) share one rule: no label under
            // patterns 10 and 2.
            tags = "投票";
        } else if (contentType == 9 &&
                //报名
                mListPattern != 10 && mListPattern != 2) {
            tags = "报名";
        } else if (contentType == 10 &&
                //问卷
                mListPattern != 10 && mListPattern != 2) {
            tags = "问卷";
        }

        return tags;
    }

    /**
     * Returns an Observable with no scheduler set, and nothing is requested until a caller
     * subscribes, as loadTodayHeadlines does. Each response passes through ResponseMapper(6)
     * before reaching the subscriber.
     */
    public static Observable getChannelNewsList(String uuid) {
        return RetrofitManager.getInstance().retrofit.create(NewsService.class)
                .requestNewsContentAsync("https://news.example/json/channel/" + uuid + "/list.json")
                .map(new ResponseMapper(6));
    }

    public static void loadPraiseCounts(BaseNewsListFragment fragment, ArrayList<NewsItemBean> mList, Function1 call) {
        // Ids are joined with commas and the final comma trimmed, e.g. ids 12 and 34 give "12,34".
        // An empty list yields "", and the request is still sent.
        StringBuilder builder = new StringBuilder();
        if (!mList.isEmpty()) {
            for (NewsItemBean data : mList) {
                builder.append(data.getId()).append(",");
            }
        }
        // 去掉末尾的逗号
        String ids = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        // The response reaches call unchanged as an Object, so the callback has to cast it itself.
        RetrofitManager.getInstance().retrofit.create(NewsService.class)
                .getPraiseByUserNum(new IdsParam(ids).getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(null, fragment))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object praiseBeans) {
                        call.invoke(praiseBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void loadNewsLabels(BaseNewsListFragment fragment, NewsItemBean mNewsData, Function1 call) {
        // The request path embeds the article's creation time formatted yyyy/MM/dd plus the item
        // id with a .detailjson suffix, so getArticleBean() must be non-null here.
        String dateStr = DateUtils.formatTime(mNewsData.getArticleBean().getCreatetime(), "yyyy/MM/dd");
        StringBuilder sb = new StringBuilder();
        sb.append("https://news.example/json/content/")
                .append(dateStr)
                .append("/")
                .append(mNewsData.getId())
                .append(".detailjson");
        RetrofitManager.getInstance().retrofit.create(NewsService.class)
                .requestNewsLabelsList(sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(null, fragment))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object newsDetailJsonBean) {
                        call.invoke(newsDetailJsonBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void loadTodayHeadlines(FirstNewsFragment fragment, Function1 call) {
        // Subscribes to the fixed channel key with the same threading and lifecycle composition as
        // the other loaders; each emitted item is forwarded to call.
        getChannelNewsList("jinriyaowen")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(null, fragment))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object data) {
                        call.invoke(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
