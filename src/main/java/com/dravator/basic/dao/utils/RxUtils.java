/*
 * Binds a request to the lifecycle of the screen that made it: a screen that provides its
 * lifecycle (RxLifecycle) ends the stream when it is destroyed; any other lets it run.
 */
package com.dravator.basic.dao.utils;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.ObservableTransformer;

public class RxUtils {

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> bindLifecycle(Object screen) {
        if (screen instanceof LifecycleProvider) {
            return ((LifecycleProvider<?>) screen).bindToLifecycle();
        }
        return upstream -> upstream;
    }

    /** The view, when given, is bound; else the fragment. */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Object view, Object fragment) {
        return bindLifecycle(view != null ? view : fragment);
    }
}
