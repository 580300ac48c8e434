/*
 * Runnable with three kinds that share an object, a long and another object. Kinds 0 and 1 report
 * a request failure or frame metadata to a request listener, with the long as the second argument.
 * Any other kind writes a news list result into the presenter's cache. That write is protected by
 * a shared lock and a time comparison, so an older result cannot overwrite a newer cached one.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestFailure;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.camera2.pipe.compat.AndroidFrameMetadata;

import com.dravator.basic.common.utils.Logger;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;

import util.LogMessages;

public final class RequestFailureOrCacheWriteRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    /**
     * For the cache kind this is the caching time compared with the stored time; for kinds 0 and 1
     * it goes straight to the listener.
     */
    public final long timestamp;
    public final Object payload;

    public RequestFailureOrCacheWriteRunnable(Object target, Object argument, long timestamp, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RequestMetadata meta = (RequestMetadata) argument;
                RequestFailure failure = (RequestFailure) payload;
                LibraryMembers.call((Request.Listener) target, "onFailed-CcXjc1I", meta, timestamp, failure);
                break;
            case 1:
                AndroidFrameMetadata metadata = (AndroidFrameMetadata) payload;
                LibraryMembers.call((Request.Listener) target, "onPartialCaptureResult-CcXjc1I", (RequestMetadata) argument, timestamp, metadata);
                break;
            default:
                NewsFragmentPresenter p = (NewsFragmentPresenter) target;
                String cacheKey = (String) argument;
                long cachingTime = timestamp;
                NewsContentResult data = (NewsContentResult) payload;
                try {
                    // The lock is a static field, so every cache-writing runnable serializes the
                    // time check and both saves. Without it, another write could land between the
                    // check and the saves.
                    synchronized (NewsFragmentPresenter.CACHE_LOCK) {
                        // Only write when no newer result has been cached for this channel.
                        if (p.newsListCache.getCachedTime(cacheKey) > cachingTime) {
                            Logger.e("NewsListCache log: skip stale cache result, " +
                                    "channelId=" + cacheKey);
                        } else {
                            // Content is saved before its time. Equal times pass the check: a
                            // stored time of 1000 and a new time of 1000 write, while a stored
                            // time of 1001 and a new time of 1000 skip.
                            p.newsListCache.saveContent(cacheKey, data);
                            p.newsListCache.saveCachedTime(cachingTime, cacheKey);
                        }
                    }
                } catch (Throwable ignored) {
                    // Any exception or error from the cache calls is logged with the key instead
                    // of being propagated, so this branch does not throw out of run.
                    Logger.e(LogMessages.concat("NewsListCache log: cache write failed, " +
                            "channelId=", cacheKey));
                }
                break;
        }
    }
}
