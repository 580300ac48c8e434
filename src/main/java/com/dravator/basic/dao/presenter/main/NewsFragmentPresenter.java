/*
 * Presenter of a news list page. Its cache keeps each channel's last news list with the time it
 * was fetched; CACHE_LOCK serializes every write to it.
 */
package com.dravator.basic.dao.presenter.main;

import com.dravator.basic.dao.model.response.news.NewsContentResult;

import java.util.HashMap;
import java.util.Map;

public class NewsFragmentPresenter {
    public static final Object CACHE_LOCK = new Object();

    public final NewsListCache newsListCache = new NewsListCache();

    /** Each channel's cached news list and the time it was fetched (0: never). */
    public static class NewsListCache {
        private final Map<String, NewsContentResult> contents = new HashMap<>();
        private final Map<String, Long> times = new HashMap<>();

        public long getCachedTime(String channelId) {
            Long time = times.get(channelId);
            return time == null ? 0 : time;
        }

        public void saveContent(String channelId, NewsContentResult content) {
            contents.put(channelId, content);
        }

        public void saveCachedTime(long time, String channelId) {
            times.put(channelId, time);
        }
    }
}
