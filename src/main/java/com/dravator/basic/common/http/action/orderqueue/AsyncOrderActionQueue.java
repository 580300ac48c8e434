/*
 * Queue of request actions that run one after another.
 */
package com.dravator.basic.common.http.action.orderqueue;

public class AsyncOrderActionQueue {

    /** The actions of one ordered run. */
    public static class Task {
    }
}
