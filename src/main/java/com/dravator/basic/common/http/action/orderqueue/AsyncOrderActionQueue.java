/*
 * Queue of request actions that run one after another.
 */
package com.dravator.basic.common.http.action.orderqueue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class AsyncOrderActionQueue {

    /** The actions of one ordered run: each maps the previous result to the next. */
    public static class Task {
        public final List<Function<Object, Object>> actions = new ArrayList<>();
    }
}
